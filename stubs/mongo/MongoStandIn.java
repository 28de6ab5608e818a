/*
 * Stand-in for the MongoDB server, which these machines lack: mongo-java-server with its memory
 * backend on 127.0.0.1:27017, seeded into passim.people from a file of lines
 * "name alias;provider code;provider id". When stopped it prints every document of passim.people.
 */
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MongoStandIn {
    public static void main(final String[] args) throws Exception {
        // The memory backend keeps documents only inside this process, so unlike a MongoDB server
        // nothing written survives a stop; each run starts again from the seed file.
        final MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", 27017);
        final MongoClient client = new MongoClient("127.0.0.1", 27017);
        final DBCollection people = client.getDB("passim").getCollection("people");
        for (final String line : Files.readAllLines(Paths.get(args.length > 0 ? args[0] : "stubs/mongo/people.txt"), StandardCharsets.UTF_8)) {
            final String[] fields = line.split(";");
            if (fields.length == 3) {
                final BasicDBList aliases = new BasicDBList();
                aliases.add(fields[0]);
                final BasicDBList ids = new BasicDBList();
                ids.add(fields[2]);
                people.insert(new BasicDBObject("nameAliases", aliases).append("providerIds", new BasicDBObject(fields[1], ids)));
            }
        }
        System.out.println("MongoDB stand-in on 127.0.0.1:27017 with " + people.count() + " people");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (final DBObject person : people.find()) {
                System.out.println(person);
            }
            client.close();
            server.shutdown();
        }));
        Thread.currentThread().join();
    }
}
