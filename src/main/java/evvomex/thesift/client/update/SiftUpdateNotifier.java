/*
 * Runs at most one update check per notifier, driven from the client tick. The first tick with
 * both a player and a world starts the fetch in the background. Later ticks poll until the fetch
 * finishes, then show at most one chat message with a clickable link. The done flag stops all
 * further work whether or not an update was found. It starts set when the_sift.checkForUpdates is
 * anything other than true, ignoring case.
 */
package evvomex.thesift.client.update;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public final class SiftUpdateNotifier {
    private final String game;
    private final String loader;
    private final String installed;
    private CompletableFuture<Optional<ModrinthUpdates.Update>> request;
    private boolean done;

    public SiftUpdateNotifier(String game, String loader, String installed) {
        this.game = game;
        this.loader = loader;
        this.installed = installed;
        this.done = !Boolean.parseBoolean(System.getProperty("the_sift.checkForUpdates", "true"));
    }

    public void tick(class_310 client) {
        if (this.done || client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        if (this.request == null) {
            // supplyAsync runs on the common pool, so the blocking HTTP call never stalls the
            // tick. After 12 seconds the future completes empty even if the fetch is still
            // running, and any thrown exception also becomes empty.
            this.request = CompletableFuture
                    .supplyAsync(() -> ModrinthUpdates.fetch(this.game, this.loader, this.installed))
                    .completeOnTimeout(Optional.empty(), 12L, TimeUnit.SECONDS)
                    .exceptionally(ignored -> Optional.empty());
            return;
        }
        // The future is polled each tick rather than joined, so the tick never waits.
        if (!this.request.isDone()) {
            return;
        }

        // Marked done before the result is read, so the check never repeats, even when no update
        // exists.
        this.done = true;
        // join does not block here because the future is already complete, and exceptionally has
        // already turned any failure into an empty result.
        this.request.join().ifPresent(update -> {
            // The link text is styled with a colour, an underline and a click action that opens
            // the version page.
            class_5250 link = class_2561.method_43471("message.the_sift.update_download")
                    .method_27694(style -> style
                            .method_10977(class_124.field_1075)
                            .method_30938(true)
                            .method_10958(new class_2558(class_2558.class_2559.field_11749, update.page().toString()))
                    );
            // Posted to the chat with the version and the link filled in as arguments of the
            // translated message.
            client.field_1705.method_1743().method_1812(
                    class_2561.method_43469("message.the_sift.update_available", update.version(), link)
            );
        });
        this.request = null;
    }
}
