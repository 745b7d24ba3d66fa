// Stand-in for the host: loads the mod as NeoForge 21.1 does and plays Minecraft 1.21.1's part from typed commands.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import dev.obrevan.buildersballoon.TetherManager;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public final class StandInGame {
    static {
        // The event bus logs through log4j's API; its own simple logger will do.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private static final ModContainer CONTAINER = new ModContainer();
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> RENDERERS = new HashMap<>();
    private static String modId;
    private static PrintStream out = System.out;

    private final Path dir;
    private final boolean sable;
    private final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
    private final ServerLevel nether = new ServerLevel(Level.NETHER);
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<ChunkPos, Map<BlockPos, BlockState>> unloaded = new HashMap<>();
    private final Minecraft mc = Minecraft.getInstance();
    private ServerPlayer player;

    // Makes a new world; the mod is loaded once per JVM. Server configs are read from dir.
    public StandInGame(Path dir, boolean sable) {
        this.dir = dir;
        this.sable = sable;
    }

    public static void main(String[] args) throws IOException {
        new StandInGame(Path.of(""), List.of(args).contains("--sable"))
                .play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    public static void say(String line) {
        out.println(line);
    }

    public String run(String commands) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            play(new BufferedReader(new StringReader(commands)), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    // Reads one command a line until end of input, then stops the server.
    public void play(BufferedReader in, PrintStream printTo) throws IOException {
        out = printTo;
        load();
        start();
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            say("> " + line);
            try {
                command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                say("error: " + e);
            }
            if (player != null) say(status());
        }
        command(new String[] {"stop"});
    }

    private static synchronized void load() {
        if (modId != null) return;
        // Only these two vanilla items are registered, whereas Minecraft registers every vanilla
        // block and item before mods are loaded.
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("lead"), new Item(new Item.Properties()));
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("stick"), new Item(new Item.Properties()));
        for (Class<?> type : modClasses()) {
            // The dist and modid attributes of EventBusSubscriber are ignored here, so client-only
            // subscribers are registered as well; NeoForge registers a subscriber only on the
            // dists it lists.
            if (type.isAnnotationPresent(EventBusSubscriber.class))
                (type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : NeoForge.EVENT_BUS).register(type);
            if (type.isAnnotationPresent(Mod.class)) {
                modId = type.getAnnotation(Mod.class).value();
                try {
                    // Only a constructor taking exactly (IEventBus, ModContainer) in that order is
                    // accepted, unlike NeoForge, which also accepts a mod constructor taking no
                    // arguments or any mix of IEventBus, ModContainer and Dist.
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, CONTAINER);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // RegisterEvent is posted only for these four registries, while NeoForge posts it for
        // every registry, so a mod registering into any other registry gets no event here.
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.SOUND_EVENT))
            MOD_BUS.post(new RegisterEvent(registry));
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent());
        MOD_BUS.post(new ModelEvent.RegisterAdditional(Minecraft.getInstance().getModelManager().additional));
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        // What Mixin does with builders_balloon.mixins.json: EntityMovementMixin's handler at the head of Entity.move.
        Entity.moveHead = (entity, movement) -> entity instanceof Player p ? TetherManager.constrainMovement(p, movement) : movement;
    }

    // The classes of the mod's own class path root, the one holding META-INF/neoforge.mods.toml.
    private static List<Class<?>> modClasses() {
        try {
            Path root = Path.of(StandInGame.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                List<Class<?>> classes = new ArrayList<>();
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, StandInGame.class.getClassLoader()));
                }
                return classes;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void start() {
        ModList.get().mods.clear();
        ModList.get().mods.addAll(sable ? List.of("minecraft", "neoforge", modId, "sable") : List.of("minecraft", "neoforge", modId));
        Path file = dir.resolve("serverconfig").resolve(modId + "-server.toml");
        Map<String, String> settings = new HashMap<>();
        try {
            // Only flat key = value lines are read: lines without '=', such as [section] headers,
            // are skipped, so keys lose their section path, and values are passed on raw with any
            // quotes. NeoForge parses the file as TOML.
            if (Files.exists(file))
                for (String line : Files.readAllLines(file))
                    if (line.contains("=") && !line.trim().startsWith("#"))
                        settings.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        CONTAINER.configs.values().forEach(spec -> spec.load(settings));
        mc.player = null;
        mc.level = null;
        mc.screen = null;
    }

    private void command(String[] a) {
        ServerLevel level = player == null ? overworld : player.serverLevel();
        switch (a[0]) {
            case "player" -> {
                player = players.computeIfAbsent(a[1], name -> join(name));
                say(a[1] + " is playing");
            }
            case "hold" -> {
                ItemStack stack = a[1].equals("empty") ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1])));
                if (a.length > 2) stack.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(Map.of("color", a[2])));
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                say("holding " + (stack.isEmpty() ? "nothing" : stack.getHoverName().getString() + ItemProperties.of(stack.getItem()).entrySet().stream()
                        .map(e -> " " + e.getKey() + "=" + e.getValue().unclampedCall(stack, mc.level, mc.player, 0)).collect(Collectors.joining())));
            }
            case "place" -> {
                BlockPos pos = pos(a, 1);
                ItemStack stack = player.getMainHandItem();
                BlockState there = level.getBlockState(pos);
                if (stack.getItem() instanceof BlockItem item && (there.is(Blocks.AIR) || there.is(Blocks.WATER))
                        && item.place(new BlockPlaceContext(level, player, stack, pos, Direction.valueOf(a[4].toUpperCase(Locale.ROOT)))) != InteractionResult.FAIL)
                    say("placed " + level.getBlockState(pos));
                else say("can't place there");
            }
            case "use" -> use(player, level, pos(a, 1));
            case "fakeuse" -> {
                FakePlayer fake = new FakePlayer(level, "[fake]");
                fake.setPos(player.position());
                fake.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
                use(fake, level, pos(a, 1));
            }
            case "walk" -> {
                Vec3 to = new Vec3(d(a[1]), d(a[2]), d(a[3]));
                if (!player.getAbilities().flying && to.y < player.getY()) player.fallDistance += (float) (player.getY() - to.y);
                moveTo(to);
            }
            case "move" -> {
                mc.player.move(new Vec3(d(a[1]), d(a[2]), d(a[3])));
                moveTo(mc.player.position());
            }
            case "push" -> player.setDeltaMovement(new Vec3(d(a[1]), d(a[2]), d(a[3])));
            case "fly" -> {
                if (player.mayFly()) {
                    player.getAbilities().flying = true;
                    player.setOnGround(false);
                } else say("can't fly");
            }
            case "mode" -> {
                player.getAbilities().mayfly = a[1].equals("creative");
                player.getAbilities().mayBuild = !a[1].equals("adventure");
                if (!player.mayFly()) player.getAbilities().flying = false;
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    for (ServerLevel l : List.of(overworld, nether)) {
                        l.gameTime++;
                        // Only the Post phase of the player tick is fired, whereas NeoForge fires
                        // PlayerTickEvent.Pre and Post around each player's tick.
                        List.copyOf(l.players).forEach(p -> NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p)));
                    }
                    clientTick();
                }
            }
            case "set", "break" -> {
                Block block = a[0].equals("break") ? Blocks.AIR : Map.of("stone", Blocks.STONE, "water", Blocks.WATER, "air", Blocks.AIR).get(a[1]);
                int at = a[0].equals("break") ? 1 : 2;
                BlockPos from = pos(a, at), to = a.length > at + 3 ? pos(a, at + 3) : from;
                for (int x = from.getX(); x <= to.getX(); x++)
                    for (int y = from.getY(); y <= to.getY(); y++)
                        for (int z = from.getZ(); z <= to.getZ(); z++)
                            level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
            }
            case "pick" -> {
                BlockPos pos = pos(a, 1);
                BlockState state = level.getBlockState(pos);
                say("picked " + state.getBlock().getCloneItemStack(state, new BlockHitResult(pos), level, pos, player).getHoverName().getString());
            }
            case "look" -> {
                BlockPos pos = pos(a, 1);
                for (Level l : mc.level != null && mc.level.dimension().equals(level.dimension()) ? List.<Level>of(level, mc.level) : List.<Level>of(level)) {
                    BlockEntity be = l.getBlockEntity(pos);
                    say((l.isClientSide ? "client " : "server ") + l.getBlockState(pos) + (be == null ? "" : " " + be.getUpdateTag(null)));
                }
            }
            case "mine" -> say("mining speed " + NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(player, player.onGround() ? 1.0F : 0.2F)).getNewSpeed());
            case "tab" -> {
                var event = MOD_BUS.post(new BuildCreativeModeTabContentsEvent(a[1].equals("functional") ? CreativeModeTabs.FUNCTIONAL_BLOCKS : CreativeModeTabs.BUILDING_BLOCKS));
                say(event.entries.stream().map(stack -> stack.getHoverName().getString()).collect(Collectors.joining(", ")));
            }
            case "die" -> {
                player.setHealth(0);
                NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
            }
            case "nether" -> {
                overworld.players.remove(player);
                nether.players.add(player);
                player.setLevel(nether);
                if (player.connection.client instanceof LocalPlayer local) {
                    overworld.client = null;
                    nether.client = mc.level = new ClientLevel(Level.NETHER);
                    local.setLevel(mc.level);
                    mc.level.players.add(local);
                }
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }
            case "unload", "load" -> {
                ChunkPos chunk = new ChunkPos(BlockPos.containing(d(a[1]), 0, d(a[2])));
                level.setChunkLoaded(chunk, a[0].equals("load"));
                if (a[0].equals("load")) level.loadChunk(unloaded.getOrDefault(chunk, Map.of()));
                else {
                    NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(new ChunkAccess(chunk), level));
                    unloaded.put(chunk, level.takeChunk(chunk));
                }
            }
            case "logout" -> {
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                level.players.remove(player);
                players.values().remove(player);
                if (player.connection.client != null) logoutClient();
                player = null;
            }
            case "stop" -> {
                if (mc.player != null) logoutClient();
                NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
                say("server stopped");
            }
            case "pop" -> {
                KeyMapping.ALL.get("key." + modId + ".pop").click();
                clientTick();
            }
            case "menu" -> {
                mc.screen = mc.screen == null ? new Screen() : null;
                say(mc.screen == null ? "menu closed" : "menu open");
            }
            case "render" -> render(pos(a, 1), a.length > 4 ? Float.parseFloat(a[4]) : 1.0F);
            case "sublevel" -> sublevel(a, level);
            case "registries" -> registries();
            default -> say("unknown command " + a[0]);
        }
    }

    private ServerPlayer join(String name) {
        ServerPlayer joined = new ServerPlayer(overworld, name);
        joined.setPos(new Vec3(0.5, 1, 0.5));
        joined.setOnGround(true);
        overworld.players.add(joined);
        if (mc.player == null) {
            // The first player to join plays on this machine's client.
            overworld.client = mc.level = new ClientLevel(Level.OVERWORLD);
            mc.player = new LocalPlayer(mc.level, joined);
            mc.player.setPos(joined.position());
            mc.level.players.add(mc.player);
            joined.connection.client = mc.player;
        }
        return joined;
    }

    private void use(ServerPlayer user, ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(pos);
        ItemInteractionResult result = state.useItemOn(user.getMainHandItem(), level, user, InteractionHand.MAIN_HAND, hit);
        say("use " + (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION ? state.useWithoutItem(level, user, hit) : result));
    }

    private void moveTo(Vec3 to) {
        player.connection.teleport(to.x, to.y, to.z, player.getYRot(), player.getXRot());
        BlockState below = player.level().getBlockState(BlockPos.containing(to.x, to.y - 0.01, to.z));
        player.setOnGround(!player.getAbilities().flying && !below.is(Blocks.AIR) && !below.is(Blocks.WATER));
        if (player.onGround()) player.resetFallDistance();
    }

    private void clientTick() {
        if (mc.level != null) mc.level.gameTime++;
        // Only ClientTickEvent.Post is fired, with no matching Pre event as NeoForge fires at the
        // start of each client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void logoutClient() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        overworld.client = nether.client = null;
        mc.player = null;
        mc.level = null;
    }

    private String status() {
        String state = player.getAbilities().flying ? "flying" : player.onGround() ? "walking" : "airborne";
        return player.getScoreboardName() + " at " + player.position() + ", " + state + (player.mayFly() ? ", may fly" : "")
                + (player.getDeltaMovement().equals(Vec3.ZERO) ? "" : ", velocity " + player.getDeltaMovement())
                + (player.fallDistance > 0 ? ", fall " + player.fallDistance : "")
                + ", tether " + Objects.toString(TetherManager.boundaryFor(player), "none")
                + (mc.player == null || player.connection.client != mc.player ? "" : ", client tether " + Objects.toString(TetherManager.boundaryFor(mc.player), "none"));
    }

    @SuppressWarnings("unchecked")
    private void render(BlockPos pos, float partialTick) {
        BlockEntity blockEntity = mc.level.getBlockEntity(pos);
        var provider = (BlockEntityRendererProvider<BlockEntity>) RENDERERS.get(blockEntity == null ? null : blockEntity.getType());
        if (provider == null) {
            say("nothing to render");
            return;
        }
        BlockEntityRenderer<BlockEntity> renderer = provider.create(new BlockEntityRendererProvider.Context(new BlockRenderDispatcher()));
        // The camera sits at the client player, and a block on a sub-level is drawn in its plot through the sub-level's pose.
        Vec3 camera = mc.player.position();
        PoseStack pose = new PoseStack();
        SubLevel sublevel = sable ? Sable.HELPER.getContaining(mc.level, pos) : null;
        if (sublevel instanceof ClientSubLevelAccess client) {
            Pose3dc p = client.renderPose(partialTick);
            pose.translate(p.position().x() - camera.x, p.position().y() - camera.y, p.position().z() - camera.z);
            pose.mulPose(p.orientation());
            pose.scale((float) p.scale().x(), (float) p.scale().y(), (float) p.scale().z());
            pose.translate(pos.getX() - p.rotationPoint().x(), pos.getY() - p.rotationPoint().y(), pos.getZ() - p.rotationPoint().z());
        } else pose.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
        List<String> buffers = new ArrayList<>();
        List<List<Vec3>> vertices = new ArrayList<>();
        renderer.render(blockEntity, partialTick, pose, type -> {
            List<Vec3> strip = new ArrayList<>();
            buffers.add(type.toString());
            vertices.add(strip);
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(org.joml.Matrix4f matrix, float x, float y, float z) {
                    var v = matrix.transformPosition(new org.joml.Vector3f(x, y, z));
                    strip.add(camera.add(v.x, v.y, v.z));
                    return this;
                }

                @Override
                public VertexConsumer setColor(float red, float green, float blue, float alpha) {
                    return this;
                }

                @Override
                public VertexConsumer setLight(int light) {
                    return this;
                }
            };
        }, 0xF000F0, 0);
        for (int i = 0; i < buffers.size(); i++) {
            List<Vec3> strip = vertices.get(i);
            // A ribbon goes out and comes back, so its far end is the last vertex of the first half.
            say(buffers.get(i) + " " + strip.size() + " vertices " + (strip.size() == 1 ? "at " + strip.get(0)
                    : "from " + strip.get(0) + " to " + strip.get(strip.size() / 2 - 1)));
        }
        if (buffers.isEmpty()) say("drew nothing");
    }

    private void sublevel(String[] a, ServerLevel level) {
        BlockPos plot = BlockPos.containing(d(a[2]), 0, d(a[3]));
        if (a[1].equals("make")) {
            UUID id = UUID.randomUUID();
            Pose3d pose = new Pose3d(new Vector3d(d(a[4]), d(a[5]), d(a[6])), new Vector3d(plot.getX(), 0, plot.getZ()),
                    new Quaterniond().rotateY(Math.toRadians(d(a[7]))), new Vector3d(1, 1, 1));
            Sable.HELPER.add(level, new SubLevel(id, plot.getX() >> 4, plot.getZ() >> 4, pose));
            if (level.client != null) Sable.HELPER.add(level.client, new ClientSubLevel(id, plot.getX() >> 4, plot.getZ() >> 4, pose));
            say("sublevel " + id);
            return;
        }
        for (Level l : level.client == null ? List.<Level>of(level) : List.<Level>of(level, level.client)) {
            SubLevel sublevel = Sable.HELPER.getContaining(l, plot);
            if (sublevel == null) continue;
            if (a[1].equals("remove")) sublevel.markRemoved();
            else {
                Pose3dc old = sublevel.logicalPose();
                sublevel.setPose(new Pose3d(old.position().add(d(a[4]), d(a[5]), d(a[6]), new Vector3d()), old.rotationPoint(),
                        new Quaterniond().rotateY(Math.toRadians(d(a[7]))), old.scale()));
            }
        }
    }

    private void registries() {
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.SOUND_EVENT))
            for (ResourceLocation id : registry.keySet()) {
                if (!id.getNamespace().equals(modId)) continue;
                String name = registry == BuiltInRegistries.BLOCK ? "block" : registry == BuiltInRegistries.ITEM ? "item"
                        : registry == BuiltInRegistries.SOUND_EVENT ? "sound" : "block entity type";
                String serves = registry != BuiltInRegistries.BLOCK_ENTITY_TYPE ? "" : " for " + BuiltInRegistries.BLOCK.keySet().stream()
                        .filter(block -> BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id).isValid(BuiltInRegistries.BLOCK.get(block).defaultBlockState()))
                        .map(ResourceLocation::toString).collect(Collectors.joining(", "));
                say(name + " " + id + serves);
            }
        CONTAINER.configs.keySet().forEach(type -> say("config " + type));
        PayloadRegistrar.TO_SERVER.forEach((id, r) -> say("payload " + id + " to server, version " + r.version()));
        PayloadRegistrar.TO_CLIENT.forEach((id, r) -> say("payload " + id + " to client, version " + r.version()));
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static double d(String value) {
        return Double.parseDouble(value);
    }
}
