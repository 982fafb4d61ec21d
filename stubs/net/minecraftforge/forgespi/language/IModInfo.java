// Stand-in for Forge 47's net.minecraftforge.forgespi.language.IModInfo, what mods.toml says of a mod.
package net.minecraftforge.forgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

/** Stand-in for a loaded mod's description. */
public interface IModInfo {

    String getModId();

    String getDisplayName();

    ArtifactVersion getVersion();
}
