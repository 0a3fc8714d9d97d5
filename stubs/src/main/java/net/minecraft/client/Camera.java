// Stand-in of the Minecraft/Forge API for running the mod here: the camera the world is seen from.
package net.minecraft.client;

import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;

public class Camera {
    private final Quaternion rotation = new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);

    /** Turns the camera as the game does: yaw about Y (negated), then pitch about X. */
    public void setRotation(float yRot, float xRot) {
        this.rotation.set(0.0F, 0.0F, 0.0F, 1.0F);
        this.rotation.mul(Vector3f.f_122225_.m_122240_(-yRot));
        this.rotation.mul(Vector3f.f_122223_.m_122240_(xRot));
    }

    /** rotation: the live rotation. */
    public Quaternion m_90591_() {
        return this.rotation;
    }
}
