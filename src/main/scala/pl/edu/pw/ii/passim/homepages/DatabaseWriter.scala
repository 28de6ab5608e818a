/*
 * Command-line entry point. It connects Morphia to a local MongoDB database named passim and maps
 * Person. It then starts DatabaseFill with the number of people to fill. Start and end times are
 * printed around the run.
 */
package pl.edu.pw.ii.passim.homepages

import com.google.code.morphia.logging.MorphiaLoggerFactory
import com.google.code.morphia.logging.slf4j.SLF4JLogrImplFactory
import com.google.code.morphia.validation.MorphiaValidation
import com.mongodb.{Mongo, WriteConcern}
import pl.edu.pw.ii.passim.harvester.common.data.Person
import com.google.code.morphia.Morphia
import pl.edu.pw.ii.passim.homepages.controller.dsl.TaskMethod
import java.util.Date

object DatabaseWriter {

  def main(args: Array[String]) {
    val date = new Date
    println(date)
    // With no argument one person is filled. A non-numeric argument makes toInt throw
    // NumberFormatException, which prints the usage text.
    val status = try {
      if (args.isEmpty) supplyPeople(1) else supplyPeople(args.head.toInt)
      0
    } catch {
      case nfe: NumberFormatException => printUsage; 1
    }
    // date still holds the start time, so this line and the next print the start and end of the
    // run.
    println(date)
    println(new Date)
    // The exit status is 0 after the people were filled and 1 after the usage text.
    System.exit(status)
  }

  private def supplyPeople(numberOfPeople: Int) = {
    import TaskMethod._
    // The logger factory is registered before any other Morphia object is built.
    MorphiaLoggerFactory.registerLogger(classOf[SLF4JLogrImplFactory])
		val mongo = new Mongo("127.0.0.1", 27017)
		val morphia = new Morphia
		val morphiaValidation = new MorphiaValidation
		// Validation is attached before the datastore is created and Person is mapped.
		morphiaValidation.applyTo(morphia)
		val datastore =  morphia.createDatastore(mongo,"passim")
		morphia.map(classOf[Person])
		datastore.ensureCaps
		// With WriteConcern.NONE the MongoDB driver does not wait for write acknowledgement, so
		// failed merges go unreported.
		datastore setDefaultWriteConcern(WriteConcern.NONE)
    val writer = new DatabaseFill(datastore)
    // start runs DatabaseFill.block with the count; the task DSL is brought into scope by the
    // TaskMethod import.
    writer start numberOfPeople
  }

  private def printUsage {
    println("Jedyny parametr, z jakim mo\u017Cna wywo\u0142a\u0107 program to liczba naturalna.")
    println("Okre\u015Bla ona ile rekord\u00F3w z tabeli People ma zosta\u0107 uzupe\u0142nionych.")
  }

}
