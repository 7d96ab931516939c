/*
 * Drives the mod without a running game: load() reproduces Forge's loading of the mod, and run()
 * turns one typed command into calls on the server, the client and the Forge event bus, then
 * returns the lines it printed. load() must finish before the first run(), because commands rely
 * on what it sets up: the items it registers, the overlays and renderer providers it collects, and
 * the client level it sets last. Entities created by the player and mob commands are kept by name
 * in one map, and later commands look them up there. A shared buffer gathers each command's
 * output; run() clears it first and finally adds the chat messages the game produced during the
 * command.
 */
package host;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.partyranks.client.ClientRankCache;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The example: does what Forge and Minecraft do for the mod in a single-player game (client and
 * integrated server in one process), then runs typed commands, one per line, from standard input.
 */
public class Host {
    /**
     * Folder for the config files. loadConfigs creates it if it is missing and resolves each
     * config's file name against it.
     */
    private final Path runDir;
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final MinecraftServer server = new MinecraftServer();
    /**
     * Names given to the player and mob commands, mapped to their entities in insertion order.
     * Reusing a name replaces the earlier entity, so later commands reach only the newest one.
     */
    private final Map<String, LivingEntity> entities = new LinkedHashMap<>();
    /**
     * Filled by the mod's handlers of RegisterGuiOverlaysEvent during load; render draws them in
     * list order every frame.
     */
    private final List<IGuiOverlay> overlays = new ArrayList<>();
    /**
     * Providers registered through EntityRenderersEvent.RegisterRenderers. A block entity whose
     * type has no provider is never drawn.
     */
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> rendererProviders = new HashMap<>();
    /**
     * Renderers built lazily, one per block entity type on its first render, then reused for every
     * later frame.
     */
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    /**
     * Lines printed by the current command. run() returns a copy, so a returned list stays
     * unchanged when the next command clears this buffer.
     */
    private final List<String> output = new ArrayList<>();

    public Host(Path runDir) {
        this.runDir = runDir;
    }

    /**
     * Reads commands until standard input ends (readLine returns null) and prints each command's
     * lines before reading the next one.
     */
    public static void main(String[] args) throws Exception {
        // The mod's log lines go to standard output beside what the commands print, whatever Maven's own log level.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        // The run folder is relative to the working directory, so config files land in ./run.
        Host host = new Host(Path.of("run"));
        host.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line).forEach(System.out::println);
        }
    }

    /** Loads the mod as Forge does, then joins the world. */
    public void load() throws Exception {
        // Declares the present mod ids before any mod code runs, so mod-list lookups made during
        // construction or setup find tacz and partyranks.
        ModList.of(List.of("minecraft", "forge", "renvavik", "tacz", "partyranks"));
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> modClasses = modClasses();
        // Each @Mod class is built first through its no-argument constructor. That is where
        // deferred registers and config specs are attached, and the registry events and
        // loadConfigs below depend on them.
        for (Class<?> type : modClasses) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor().newInstance();
            }
        }
        // Only subscribers whose value includes Dist.CLIENT are registered. Each goes to the mod
        // bus or the Forge bus according to its bus().
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Blocks are registered before items because the block item's supplier fetches the already
        // registered block. Block entity types come last.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));
        // Configs are loaded after registration and before the setup events, so setup handlers see
        // the file values.
        loadConfigs();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(new ArrayList<>()));
        modBus.post(new RegisterGuiOverlaysEvent(overlays));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(rendererProviders));
        // The client level is set last. The player command builds the local player in it, and
        // render walks its block entities.
        minecraft.f_91073_ = new ClientLevel();
    }

    /** Each class file of the mod, as Forge's scan of the mod file finds them. */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        // Finds every class path directory holding com/renvavik. Two parents up from that
        // directory is the class path root. Example: root/com/renvavik/block/HologramBlock.class
        // becomes com.renvavik.block.HologramBlock.
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("com/renvavik"))) {
            Path packageDir = Path.of(url.toURI());
            Path root = packageDir.getParent().getParent();
            try (Stream<Path> files = Files.walk(packageDir)) {
                // Sorting fixes the order of construction and subscriber registration from run to
                // run.
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    // Loads without initialising, so no static initialiser runs merely because a
                    // class was found.
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    /**
     * Loads each registered config from its file under the run folder, as Forge does in a
     * single-player world: a missing file is written with the defaults, then the mod hears of it.
     */
    public void loadConfigs() throws IOException {
        Files.createDirectories(runDir);
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            CommentedFileConfig file = CommentedFileConfig.builder(runDir.resolve(config.getFileName()))
                    .sync().preserveInsertionOrder().autosave().build();
            file.load();
            // The spec receives the file before Loading is posted, so handlers of the event read
            // the file's values.
            config.getSpec().acceptConfig(file);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Runs one command and returns what it prints. */
    public List<String> run(String line) {
        output.clear();
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "" -> { }
                case "player" -> player(args[1], position(args, 2));
                case "mob" -> mob(args[1], position(args, 2));
                case "hold" -> hold(entity(args[1]), new ResourceLocation(args[2]));
                case "rank" -> ClientRankCache.setPlayerRank(entity(args[1]).m_20148_(), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                case "kill" -> kill(entity(args[1]), args[2], args.length > 3 ? entity(args[3]) : null);
                case "gun" -> gun(entity(args[1]), entity(args[2]), Arrays.copyOfRange(args, 3, args.length));
                case "place" -> place(entity(args[1]), blockPos(args, 2));
                case "break" -> server.m_129783_().m_7471_(blockPos(args, 1), false);
                case "reload" -> reload(blockPos(args, 1));
                // Drops the leading "chat" but keeps the rest of the line's spacing as typed.
                case "chat" -> minecraft.m_91403_().handleSystemChat(Component.m_237113_(line.trim().substring(4).trim()));
                // The words after the name are rejoined with single spaces behind "<name> ".
                case "say" -> minecraft.m_91403_().handlePlayerChat(entity(args[1]).m_20148_(),
                        Component.m_237113_("<" + args[1] + "> " + String.join(" ", Arrays.copyOfRange(args, 2, args.length))));
                case "key" -> key(args[1]);
                case "open" -> open(args[1]);
                case "close" -> {
                    if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7379_();
                }
                case "click" -> click(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
                case "render" -> render();
                // Sleeps in real time, so anything timed by the clock, such as message fading,
                // moves on between frames.
                case "wait" -> Thread.sleep(Long.parseLong(args[1]));
                default -> output.add("unknown command: " + args[0]);
            }
        } catch (UnknownNameException e) {
            output.add(e.getMessage());
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            output.add("cannot read '" + line.trim() + "': " + e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than swallowing it.
            Thread.currentThread().interrupt();
        }
        // Chat messages are collected after every command, including one that failed, and each is
        // prefixed with [chat].
        for (Component message : minecraft.f_91065_.m_93076_().takeMessages()) {
            output.add("[chat] " + formatted(message));
        }
        return List.copyOf(output);
    }

    /**
     * Unchecked, so lookups can throw it from inside the switch; it is caught on its own so its
     * message is printed as it is.
     */
    private static class UnknownNameException extends RuntimeException {
        UnknownNameException(String message) {
            super(message);
        }
    }

    private LivingEntity entity(String name) {
        LivingEntity entity = entities.get(name);
        if (entity == null) throw new UnknownNameException("unknown name: " + name);
        return entity;
    }

    /**
     * Three consecutive arguments from index from, read as x, y and z.
     */
    private static double[] position(String[] args, int from) {
        return new double[]{Double.parseDouble(args[from]), Double.parseDouble(args[from + 1]), Double.parseDouble(args[from + 2])};
    }

    private static BlockPos blockPos(String[] args, int from) {
        double[] at = position(args, from);
        return BlockPos.m_274561_(at[0], at[1], at[2]);
    }

    /** A player joins: the server's player, the client's player list entry and, for the first, this client's player. */
    private void player(String name, double[] at) {
        // Every player exists on the server and in the client's player list.
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name);
        player.m_6034_(at[0], at[1], at[2]);
        server.m_6846_().m_11314_().add(player);
        minecraft.m_91403_().handlePlayerInfoUpdate(new PlayerInfo(player.m_20148_()));
        // Only the first player becomes the client's own player, placed at the same spot; later
        // players have no local counterpart.
        if (minecraft.f_91074_ == null) {
            minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, name);
            minecraft.f_91074_.m_6034_(at[0], at[1], at[2]);
        }
        entities.put(name, player);
    }

    private void mob(String name, double[] at) {
        // Each mob gets a random UUID, so two mobs given the same name are still different
        // entities.
        LivingEntity mob = new LivingEntity(server.m_129783_(), name, UUID.randomUUID()) { };
        mob.m_6034_(at[0], at[1], at[2]);
        entities.put(name, mob);
    }

    /** Vanilla's items are registered as they are first named. */
    private static void hold(LivingEntity entity, ResourceLocation itemId) {
        // An unknown id is registered once with default properties, and each later hold of that id
        // gets the same item.
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) {
            item = new Item(new Item.Properties());
            ForgeRegistries.ITEMS.register(itemId, item);
        }
        entity.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /**
     * The attacker is null when the kill command has no fourth argument. The damage type is the
     * name exactly as typed.
     */
    private static void kill(LivingEntity victim, String damageType, LivingEntity attacker) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(new DamageType(damageType), attacker)));
    }

    /** A TACZ bullet kills: the death, then TACZ's event on the client side and on the server side. */
    private static void gun(LivingEntity attacker, LivingEntity victim, String[] rest) {
        // "headshot" may appear anywhere among the options and only sets the flag. The first
        // remaining option is the gun id, the optional second one is the display id, and any
        // further options are ignored.
        List<String> options = new ArrayList<>(Arrays.asList(rest));
        boolean headshot = options.remove("headshot");
        ResourceLocation gunId = new ResourceLocation(options.get(0));
        ResourceLocation displayId = options.size() > 1 ? new ResourceLocation(options.get(1)) : null;
        // The death is posted first, then the gun event for the client side and then for the
        // server side.
        kill(victim, "tacz_bullet", attacker);
        for (LogicalSide side : new LogicalSide[]{LogicalSide.CLIENT, LogicalSide.SERVER}) {
            MinecraftForge.EVENT_BUS.post(new EntityKillByGunEvent(victim, attacker, gunId, displayId, headshot, side));
        }
    }

    /** The player, looking at the spot, places the hologram block's item there. */
    private void place(LivingEntity placer, BlockPos pos) {
        if (!(placer instanceof Player player)) throw new UnknownNameException("not a player: " + placer.m_7755_().getString());
        // Turns the player to face the block's centre. Example: a player at x 1000, z 0 and a
        // block at 1000 64 5 give dx 0.5 and dz 5.5, so the yaw is about -5.19 degrees.
        double dx = pos.m_123341_() + 0.5 - player.m_20185_();
        double dz = pos.m_123343_() + 0.5 - player.m_20189_();
        player.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        BlockItem item = (BlockItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("renvavik", "hologram_block"));
        // The block's state comes from its own placement method, given a context built from the
        // turned player.
        server.m_129783_().m_7731_(pos, item.m_40614_().m_5573_(new BlockPlaceContext(player)), 3);
    }

    /** The chunk is saved and loaded again: a new block entity is loaded from the saved tag and replaces the old one. */
    private void reload(BlockPos pos) {
        ServerLevel level = server.m_129783_();
        BlockEntity saved = level.m_7702_(pos);
        // Throws only when no block entity is at the position, so the command reports it instead
        // of failing.
        if (saved == null) throw new UnknownNameException("no block entity at " + pos);
        BlockEntity loaded = BlockEntity.m_155241_(pos, saved.m_58900_(), saved.m_187480_());
        level.m_151523_(loaded);
    }

    /** A key press: a key mapping bound to it counts a click while no screen is open; then Forge's event. */
    private void key(String name) {
        // Only a single letter is accepted, and it is upper-cased, so "k" and "K" press the same
        // key.
        if (name.length() != 1 || !Character.isLetter(name.charAt(0))) throw new IllegalArgumentException("not a letter key: " + name);
        // With a screen open the key mapping is not clicked, but Forge's key event is still
        // posted.
        if (minecraft.f_91080_ == null) {
            KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(Character.toUpperCase(name.charAt(0))));
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    private void open(String screen) {
        // The chat screen is the only one this command opens.
        if (!screen.equals("chat")) throw new IllegalArgumentException("no such screen: " + screen);
        minecraft.m_91152_(new ChatScreen(""));
    }

    private void click(double x, double y) {
        Screen screen = minecraft.f_91080_;
        // Without a screen the click is reported in the output rather than treated as an error.
        if (screen == null) {
            output.add("no screen is open");
            return;
        }
        // Button 0 (left). The screen handles the click first, and the Post event follows, so
        // listeners see the screen after its own handling.
        screen.m_6375_(x, y, 0);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(screen, x, y, 0));
    }

    /** One frame: the HUD overlays, the open screen, then each hologram of the client level. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        // Discards draws made outside a frame, so the sections below hold only this frame's draws.
        RenderSystem.takeDrawn();
        GuiGraphics guiGraphics = new GuiGraphics();
        for (IGuiOverlay overlay : overlays) {
            overlay.render((ForgeGui) minecraft.f_91065_, guiGraphics, 0.0f, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
        printDraws("hud");
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            // The mouse is passed as -1,-1, outside the screen.
            screen.m_88315_(guiGraphics, -1, -1, 0.0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, guiGraphics));
            printDraws("screen " + screen.getClass().getSimpleName());
        }
        // After each block entity a section is printed, so every hologram has its own heading with
        // its position.
        for (BlockEntity blockEntity : minecraft.f_91073_.blockEntities()) {
            BlockEntityRendererProvider provider = rendererProviders.get(blockEntity.m_58903_());
            if (provider == null) continue;
            BlockEntityRenderer renderer = renderers.computeIfAbsent(blockEntity.m_58903_(),
                    type -> provider.m_173570_(new BlockEntityRendererProvider.Context(minecraft.f_91062_)));
            BlockPos pos = blockEntity.m_58899_();
            PoseStack poseStack = new PoseStack();
            // Moves the pose to the block's corner, so the renderer's draws come out in world
            // coordinates.
            poseStack.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            renderer.m_6922_(blockEntity, 0.0f, poseStack, MultiBufferSource.immediate(), 15728880, 0);
            printDraws("hologram at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
        }
    }

    /**
     * Takes the draws made since the last take and prints them under one heading.
     */
    private void printDraws(String what) {
        List<RenderSystem.Draw> draws = RenderSystem.takeDrawn();
        output.add("[render] " + what + ": " + draws.size() + " draws");
        for (RenderSystem.Draw draw : draws) {
            // A draw with zero z and zero depth prints as flat x,y and width x height; any other
            // draw adds z and depth. The colour prints as eight upper-case hex digits, alpha
            // first.
            boolean flat = draw.z() == 0 && draw.depth() == 0;
            output.add("  " + draw.what() + " at " + number(draw.x()) + "," + number(draw.y()) + (flat ? "" : "," + number(draw.z()))
                    + " size " + number(draw.width()) + "x" + number(draw.height()) + (flat ? "" : "x" + number(draw.depth()))
                    + String.format(Locale.ROOT, " argb %08X", draw.argb()));
        }
    }

    private static String number(float value) {
        // A value within 0.005 of a whole number prints as that number; any other value gets two
        // decimals. Example: 358.003 gives "358" and 192.13 gives "192.13". Locale.ROOT keeps the
        // decimal point a dot.
        return Math.abs(value - Math.round(value)) < 0.005f ? String.valueOf(Math.round(value)) : String.format(Locale.ROOT, "%.2f", value);
    }

    /** The line with each part's formatting codes before its text. */
    private static String formatted(Component component) {
        // Depth first: the style text, then a mutable component's contents, then each sibling in
        // turn.
        StringBuilder text = new StringBuilder(component.m_7383_().toString());
        if (component instanceof MutableComponent mutable) text.append(mutable.contents());
        component.m_7360_().forEach(sibling -> text.append(formatted(sibling)));
        return text.toString();
    }
}
