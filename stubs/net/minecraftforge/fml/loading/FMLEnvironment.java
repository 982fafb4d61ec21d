// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLEnvironment. Forge sets these once at
// launch; here the host (the example, a test) may set them. A dedicated server in production by default.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Stand-in for the environment FML launched the game in. */
public class FMLEnvironment {

    /** The physical side. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    /** {@code false} in a development environment. */
    public static boolean production = true;
}
