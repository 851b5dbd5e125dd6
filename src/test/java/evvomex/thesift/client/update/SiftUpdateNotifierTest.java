/*
 * Runs the update notifier against a VersionService serving a fixed version list and reads what it
 * posts to chat. check builds a client with a level and a player, empties the chat and points the
 * notifier at the service through a system property. It then ticks until a message appears or 200
 * ticks pass, and restores the property. The list mixes in a beta, a forge build and a build for
 * another game version, so only one entry is a listed fabric release for the requested game.
 */
package evvomex.thesift.client.update;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import evvomex.thesift.TestBoot;
import java.util.List;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import standin.VersionService;

class SiftUpdateNotifierTest {
    /**
     * Each entry carries the fields the notifier filters on: version type, status, game versions
     * and loaders.
     */
    static final JsonArray VERSIONS = JsonParser.parseString("["
            + "{\"id\":\"Rel12000\",\"version_number\":\"1.2.0\",\"version_type\":\"release\",\"status\":\"listed\",\"game_versions\":[\"1.21.1\"],\"loaders\":[\"fabric\"]},"
            + "{\"id\":\"Beta2000\",\"version_number\":\"2.0.0\",\"version_type\":\"beta\",\"status\":\"listed\",\"game_versions\":[\"1.21.1\"],\"loaders\":[\"fabric\"]},"
            + "{\"id\":\"Forge300\",\"version_number\":\"3.0.0\",\"version_type\":\"release\",\"status\":\"listed\",\"game_versions\":[\"1.21.1\"],\"loaders\":[\"forge\"]},"
            + "{\"id\":\"Old14000\",\"version_number\":\"4.0.0\",\"version_type\":\"release\",\"status\":\"listed\",\"game_versions\":[\"1.20.1\"],\"loaders\":[\"fabric\"]}]").getAsJsonArray();

    /** Ticks the notifier as the client does until its check has run, and returns the chat. */
    static List<class_2561> check(String installed) throws Exception {
        TestBoot.bootClient();
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638(class_1937.field_25179, new MinecraftServer().method_30611());
        client.field_1724 = new class_746(client.field_1687, "Player");
        // The loop watches this list, so messages the notifier posts must appear in it.
        List<class_2561> chat = client.field_1705.method_1743().getMessages();
        chat.clear();
        String previous = System.getProperty("the_sift.updateService");
        try (VersionService service = new VersionService(VERSIONS)) {
            System.setProperty("the_sift.updateService", service.address());
            SiftUpdateNotifier notifier = new SiftUpdateNotifier("1.21.1", "fabric", installed);
            // Sleeping between ticks gives the check time to finish; 200 ticks of 10 ms cap the
            // wait near two seconds.
            for (int tick = 0; tick < 200 && chat.isEmpty(); tick++) {
                notifier.tick(client);
                Thread.sleep(10);
            }
        } finally {
            System.setProperty("the_sift.updateService", previous);
        }
        return chat;
    }

    @Test
    void announcesTheNewestListedReleaseForThisGameAndLoader() throws Exception {
        // With 1.0.0 installed, 1.2.0 is newer and announced; 2.0.0 is a beta and 4.0.0 targets
        // another game version.
        List<class_2561> chat = check("1.0.0");
        assertEquals(1, chat.size());
        class_2588 message = (class_2588) chat.get(0).method_10851();
        assertEquals("message.the_sift.update_available", message.method_11022());
        // The first argument is the offered version number.
        assertEquals("1.2.0", message.method_11023()[0]);
    }

    @Test
    void saysNothingWhenTheInstalledVersionIsNewest() throws Exception {
        // Nothing newer fits, so after the full wait the chat is still empty.
        assertTrue(check("1.2.0").isEmpty());
    }
}
