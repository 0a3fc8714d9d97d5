// Stand-in of the Minecraft/Forge API for running the mod here: the stack of pose matrices renderers draw with.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        poseStack.add(new Pose(new Matrix4f()));
    }

    /** translate. */
    public void m_85837_(double x, double y, double z) {
        m_85850_().pose.multiply(Matrix4f.createTranslateMatrix((float) x, (float) y, (float) z));
    }

    /** scale. */
    public void m_85841_(float x, float y, float z) {
        m_85850_().pose.multiply(Matrix4f.createScaleMatrix(x, y, z));
    }

    /** mulPose. */
    public void m_85845_(Quaternion rotation) {
        m_85850_().pose.multiply(rotation);
    }

    /** pushPose: a copy of the top pose goes on top. */
    public void m_85836_() {
        poseStack.addLast(new Pose(new Matrix4f(m_85850_().pose)));
    }

    /** popPose. */
    public void m_85849_() {
        if (poseStack.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poseStack.removeLast();
    }

    /** last: the top pose. */
    public Pose m_85850_() {
        return poseStack.getLast();
    }

    /** How many poses are on the stack (1 when every push was popped). */
    public int depth() {
        return poseStack.size();
    }

    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose: the live matrix. */
        public Matrix4f m_85861_() {
            return pose;
        }
    }
}
