// Stand-in for Minecraft Forge 47 (SimpleImpl networking), written from this mod's calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel over the loopback connection of a single-player game: a sent message is encoded with
 * its index, decoded on the other side and handed to its handler there.
 */
public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                    Optional<NetworkDirection> networkDirection) {
        Message<M> message = new Message<>(index, encoder, decoder, messageConsumer, networkDirection);
        if (byIndex.putIfAbsent(index, message) != null) {
            throw new IllegalArgumentException("Channel " + name + " already has a message with index " + index);
        }
        byType.put(messageType, message);
    }

    /** Sends a message from the server to the target clients. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Channel " + name + " has no message of type " + message.getClass().getName());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.index());
        registered.encoder().accept(message, buf);
        // Unlike Forge, the target is ignored and the message is decoded and handled at once on
        // the sending thread, instead of being written to each target client's connection.
        receive(buf, NetworkDirection.PLAY_TO_CLIENT);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction) {
        Message<M> registered = (Message<M>) byIndex.get((int) buf.readUnsignedByte());
        if (registered.direction().isPresent() && registered.direction().get() != direction) {
            throw new IllegalStateException("Message " + registered.index() + " of " + name + " is not for " + direction);
        }
        M decoded = registered.decoder().apply(buf);
        // Each message gets a fresh context whose setPacketHandled value nothing reads, and it
        // carries no sender or direction as Forge's does.
        NetworkEvent.Context context = new NetworkEvent.Context();
        registered.handler().accept(decoded, () -> context);
    }
}
