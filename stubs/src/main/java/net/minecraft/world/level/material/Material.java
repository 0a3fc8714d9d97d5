// Stand-in of the Minecraft/Forge API for running the mod here: block materials.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material AIR = new Material(false, false);
    public static final Material f_76305_ = new Material(true, false);
    public static final Material f_76307_ = new Material(true, false);
    public static final Material DECORATION = new Material(false, false);
    public static final Material f_76320_ = new Material(false, true);
    public static final Material f_76275_ = new Material(false, true);
    public static final Material f_76278_ = new Material(false, true);
    public static final Material f_76279_ = new Material(false, true);

    private final boolean liquid;
    private final boolean solid;

    /**
     * A material here holds only the liquid and solid flags. Each vanilla material also carries a
     * default map colour and further flags, such as whether it blocks motion.
     */
    private Material(boolean liquid, boolean solid) {
        this.liquid = liquid;
        this.solid = solid;
    }

    public boolean m_76332_() { return this.liquid; }
    public boolean m_76333_() { return this.solid; }
}
