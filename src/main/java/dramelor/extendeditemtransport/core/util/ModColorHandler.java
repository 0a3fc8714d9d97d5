/*
 * Gives three hopper blocks a fixed tint when Forge asks for block color handlers on the mod bus.
 * Each handler ignores the state, world, position and tint index and returns the same packed
 * 0xRRGGBB value. As a result, every placed block of that kind gets the same color.
 */
package dramelor.extendeditemtransport.core.util;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dramelor.extendeditemtransport.core.init.BlockInit;

@Mod.EventBusSubscriber(modid = "extendeditemtransport", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModColorHandler {

    @SubscribeEvent
    public static void registerBlockColorsHandlers(RegisterColorHandlersEvent.Block event) {

        // This anonymous handler is tied only to the golden hopper block passed as the last
        // argument.
        event.getBlockColors().m_92589_(new BlockColor() {
                    @Override
                    public int m_92566_(BlockState state, BlockAndTintGetter world, BlockPos pos, int tintIndex) {
                        int red = 235;
                        int green = 192;
                        int blue = 43;
                        // Packs the channels as 0xRRGGBB: 235<<16 is 0xEB0000, 192<<8 is 0xC000,
                        // and adding 43 gives 0xEBC02B. Each channel must stay within 0 to 255, or
                        // it spills into the next one.
                        return red << 16 | green << 8 | blue;
                    }
                },
                BlockInit.goldenHopper.get());

        event.getBlockColors().m_92589_(new BlockColor() {
                    @Override
                    public int m_92566_(BlockState state, BlockAndTintGetter world, BlockPos pos, int tintIndex) {
                        int red = 45;
                        int green = 245;
                        int blue = 220;
                        // The same packing gives 0x2DF5DC.
                        return red << 16 | green << 8 | blue;
                    }
                },
                BlockInit.diamondHopper.get());

        event.getBlockColors().m_92589_(new BlockColor() {
                    @Override
                    public int m_92566_(BlockState state, BlockAndTintGetter world, BlockPos pos, int tintIndex) {
                        int red = 166;
                        int green = 136;
                        int blue = 168;
                        // The same packing gives 0xA688A8.
                        return red << 16 | green << 8 | blue;
                    }
                },
                BlockInit.netherritHopper.get());
    }

}
