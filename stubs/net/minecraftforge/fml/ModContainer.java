// Stand-in for Forge 47's net.minecraftforge.fml.ModContainer, built by the host from a mod's id,
// name and version.
package net.minecraftforge.fml;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import net.minecraftforge.forgespi.language.IModInfo;

/** Stand-in for a loaded mod. */
public class ModContainer {

    private final IModInfo modInfo;

    public ModContainer(String modId, String displayName, String version) {
        ArtifactVersion artifactVersion = new DefaultArtifactVersion(version);
        this.modInfo = new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }

            @Override
            public ArtifactVersion getVersion() {
                return artifactVersion;
            }
        };
    }

    /** The mod's description. */
    public IModInfo getModInfo() {
        return modInfo;
    }
}
