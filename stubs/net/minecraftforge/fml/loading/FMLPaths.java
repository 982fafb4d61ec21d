// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLPaths: the folders of the game, under
// the working directory as in a server folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Stand-in for the game's folders. */
public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The folder's absolute path. */
    public Path get() {
        return Path.of(relative).toAbsolutePath();
    }
}
