/*
 * Tests storing people in the Mongo server that StandIns.mongo gives. Each test gets a fresh
 * server seeded with three raw people, a Morphia datastore mapped to Person with validation, and
 * the raw people collection for checking what was written. The tests cover DatabaseFill writing
 * contact data batch by batch, lookup by provider id, refusing to save a Person without provider
 * ids, Morphia logging through log4j, and merging with updateFrom.
 */
package pl.edu.pw.ii.passim.homepages

import java.io.StringWriter

import com.google.code.morphia.{Datastore, Morphia}
import com.google.code.morphia.logging.MorphiaLoggerFactory
import com.google.code.morphia.logging.slf4j.SLF4JLogrImplFactory
import com.google.code.morphia.validation.{MorphiaValidation, VerboseJSR303ConstraintViolationException}
import com.mongodb.{BasicDBList, BasicDBObject, DBCollection, Mongo, WriteConcern}
import de.bwaldvogel.mongo.MongoServer
import org.apache.log4j.{Logger, SimpleLayout, WriterAppender}
import org.junit.Assert._
import org.junit.{After, Before, Test}
import pl.edu.pw.ii.passim.harvester.common.data.{Document, Person}
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod._
import org.bson.types.ObjectId

import scala.collection.JavaConversions._

class DatabaseTest {
  private var server: MongoServer = _
  private var mongo: Mongo = _
  private var people: DBCollection = _
  private var datastore: Datastore = _

  private def list(items: AnyRef*) = { val l = new BasicDBList; items.foreach(l.add); l }

  /**
   * Inserts a raw document with one name alias and one dblp provider id, so Morphia validation is
   * not involved.
   */
  private def seed(name: String, providerId: String) =
    people.insert(new BasicDBObject("nameAliases", list(name)).append("providerIds", new BasicDBObject("dblp", list(providerId))))

  @Before def startDatabase(): Unit = {
    val (s, m) = StandIns.mongo()
    server = s; mongo = m
    people = mongo.getDB("passim").getCollection("people")
    seed("Jan Kowalski", "k1"); seed("Anna Nowak", "n1"); seed("Piotr Zielinski", "z1")
    // joined as DatabaseWriter joins them
    MorphiaLoggerFactory.registerLogger(classOf[SLF4JLogrImplFactory])
    val morphia = new Morphia
    new MorphiaValidation().applyTo(morphia)
    datastore = morphia.createDatastore(mongo, "passim")
    morphia.map(classOf[Person])
    datastore.ensureCaps
    // Writes are not acknowledged under WriteConcern.NONE, which is why stored polls instead of
    // reading once.
    datastore setDefaultWriteConcern WriteConcern.NONE
  }

  @After def stopDatabase(): Unit = { mongo.close(); server.shutdown() }

  private def stored(name: String) = {
    val deadline = System.currentTimeMillis + 5000
    def find = people.findOne(new BasicDBObject("nameAliases", name))
    // Polls every 50 ms for up to 5 seconds until the person has the lastAnalyzedByHompageMiner
    // stamp. On timeout it returns the unstamped document, and the caller's assertions fail
    // instead.
    while (find.get("lastAnalyzedByHompageMiner") == null && System.currentTimeMillis < deadline) Thread.sleep(50)
    find
  }

  @Test def databaseFillSavesContactDataAndStampsPeopleBatchByBatch(): Unit = {
    val web = StandIns.web
    // Each start 2 handles one batch of two people, so the third seeded person is only reached by
    // the second run.
    new DatabaseFill(datastore) start 2
    val kowalski = stored("Jan Kowalski")
    assertEquals(web + "kowalski.html", kowalski.get("homepageUrl"))
    assertEquals(list("kowalski@ii.example.edu"), kowalski.get("emailAddresses"))
    assertEquals(list("+48 22 555 01 10"), kowalski.get("phoneNumbers"))
    assertEquals(list("+48 22 555 01 19"), kowalski.get("faxNumbers"))
    assertNotNull(stored("Anna Nowak").get("homepageUrl"))
    // Read directly rather than through stored, which would wait the full five seconds for a stamp
    // that must not appear.
    assertNull(people.findOne(new BasicDBObject("nameAliases", "Piotr Zielinski")).get("lastAnalyzedByHompageMiner"))
    new DatabaseFill(datastore) start 2
    assertEquals(web + "zielinski.html", stored("Piotr Zielinski").get("homepageUrl"))
  }

  @Test def personIsRetrievedByProviderId(): Unit = {
    val found = new Person().addProviderId("dblp", "n1").asInstanceOf[Person].retrieve(datastore, "dblp")
    assertEquals(List("Anna Nowak"), found.getNameAliases.toList)
    assertFalse(found.isDirty)
    assertSame(found, found.retrieve(datastore, "dblp"))
    assertNull(new Person().addProviderId("dblp", "x9").asInstanceOf[Person].retrieve(datastore, "dblp"))
    assertNull(new Person().retrieve(datastore, "dblp"))
  }

  @Test def validationRefusesToSaveAPersonWithoutProviderIds(): Unit = {
    people.insert(new BasicDBObject("nameAliases", list("No Ids")))
    // The document was inserted raw, so validation has not touched it yet; the query is expected
    // to pick it as the one without providerIds.
    val person = datastore.createQuery(classOf[Person]).filter("providerIds exists", null).get
    person.setHomepageUrl("http://example.org/")
    try {
      datastore.merge(person)
      fail("saved")
    } catch {
      case e: VerboseJSR303ConstraintViolationException => assertTrue(e.getMessage, e.getMessage.contains("providerIds"))
    }
    assertNull(people.findOne(new BasicDBObject("nameAliases", "No Ids")).get("homepageUrl"))
  }

  @Test def morphiaLogsThroughLog4j(): Unit = {
    val out = new StringWriter
    val appender = new WriterAppender(new SimpleLayout, out)
    Logger.getRootLogger.addAppender(appender)
    // The appender is removed in finally so that later tests do not write into the StringWriter;
    // SimpleLayout gives level, " - " and message.
    try new SLF4JLogrImplFactory().get(classOf[Morphia]).info("mapped Person")
    finally Logger.getRootLogger.removeAppender(appender)
    assertEquals("INFO - mapped Person", out.toString.trim)
  }

  @Test def updateFromMergesAndMarksChangesDirty(): Unit = {
    val person = new Person().addNameAlias("A").setHomepageUrl("h1").addEmailAddress("a@x.org")
    person.setDirty(false)
    person.setHomepageUrl("h1").addNameAlias("A").addProviderId("dblp", null)
    // Setting values that are already there, and a null provider id, must leave the person clean.
    assertFalse(person.isDirty)
    // A null homepage does not replace h1, the email sets are joined and the dblp id is added, so
    // the person turns dirty.
    person.updateFrom(new Person().setHomepageUrl(null).addEmailAddress("b@x.org").addProviderId("dblp", "1").asInstanceOf[Person])
    assertTrue(person.isDirty)
    assertEquals("h1", person.getHomepageUrl)
    assertEquals(Set("a@x.org", "b@x.org"), person.getEmailAddresses.toSet)
    assertEquals(Set("1"), person.getProviderIds("dblp").toSet)
    try { person.addProviderId(null, "1"); fail() } catch { case e: IllegalArgumentException => }
    assertNotEquals(new Person, new Person)

    val author = new ObjectId
    val doc = new Document().setYear(2001).addAuthorId(author)
    // The shared author id is counted once, which gives two ids; the year stays 2001 and the type
    // is taken over.
    doc.updateFrom(new Document().setType("article").addAuthorId(author).addAuthorId(new ObjectId))
    assertEquals(Integer.valueOf(2001), doc.getYear)
    assertEquals("article", doc.getType)
    assertEquals(2, doc.countAuthorIds)
  }
}
