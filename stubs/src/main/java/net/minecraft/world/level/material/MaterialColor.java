// Stand-in of the Minecraft/Forge API for running the mod here: map colours of blocks.
package net.minecraft.world.level.material;

public class MaterialColor {
    public static final MaterialColor NONE = new MaterialColor(0);
    public static final MaterialColor f_76409_ = new MaterialColor(11);
    public static final MaterialColor f_76365_ = new MaterialColor(29);

    public final int f_76396_;

    private MaterialColor(int id) {
        this.f_76396_ = id;
    }
}
