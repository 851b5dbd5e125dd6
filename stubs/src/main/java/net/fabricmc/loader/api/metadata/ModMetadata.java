// Stand-in for Fabric Loader's mod metadata (ModMetadata): only the members this mod calls.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    Version getVersion();
}
