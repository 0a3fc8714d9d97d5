// Stand-in of the Minecraft/Forge API for running the mod here: the display contexts an item model is drawn in.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    private ItemTransforms() {
    }

    public enum TransformType {
        NONE,
        THIRD_PERSON_LEFT_HAND,
        THIRD_PERSON_RIGHT_HAND,
        FIRST_PERSON_LEFT_HAND,
        FIRST_PERSON_RIGHT_HAND,
        HEAD,
        GUI,
        GROUND,
        FIXED
    }
}
