// Stand-in of the Minecraft/Forge API for running the mod here: the item renderer, recording every item it draws.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private final Map<Item, BakedModel> models = new HashMap<>();
    private final List<Draw> draws = new ArrayList<>();

    /** getModel: the model of the stack's item (one per item). */
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return models.computeIfAbsent(stack.m_41720_(), ItemModel::new);
    }

    /** render: records the draw, with a copy of the stack and of the pose matrix; an empty stack draws nothing. */
    public void m_115143_(ItemStack stack, ItemTransforms.TransformType transform, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        if (stack.m_41619_()) {
            return;
        }
        draws.add(new Draw(stack.m_41777_(), transform, leftHand, light, overlay,
                new Matrix4f(poseStack.m_85850_().m_85861_()), model));
    }

    /** Every item drawn so far, oldest first. */
    public List<Draw> getDraws() {
        return Collections.unmodifiableList(draws);
    }

    public record Draw(ItemStack stack, ItemTransforms.TransformType transform, boolean leftHand, int light,
                       int overlay, Matrix4f pose, BakedModel model) {
    }

    /** The model of one item. */
    public record ItemModel(Item item) implements BakedModel {
    }
}
