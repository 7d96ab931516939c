package com.renvavik.client.renderer;

import com.renvavik.block.HologramBlock;
import com.renvavik.block.entity.HologramBlockEntity;
import com.renvavik.compat.PartyRanksHelper;
import com.renvavik.compat.TaczClientHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class HologramBlockEntityRenderer implements BlockEntityRenderer<HologramBlockEntity> {

    private final Font font;

    // Icon textures
    private static final ResourceLocation HEADSHOT_ICON = new ResourceLocation("renvavik", "textures/hud/headshot.png");
    private static final ResourceLocation KILL_ICON = new ResourceLocation("renvavik", "textures/hud/kill.png");
    private static final ResourceLocation SWORD_ICON = new ResourceLocation("renvavik", "textures/hud/sword.png");
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");
    private static final int LINE_HEIGHT = 12;
    private static final int ICON_SIZE = 10;
    private static final int HEAD_SIZE = 10;
    private static final int RANK_ICON_SIZE = 8;
    private static final int PRESTIGE_ICON_SIZE = 10;

    public HologramBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(HologramBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        poseStack.m_85836_();

        // Positionner le hologramme au-dessus du bloc
        poseStack.m_85837_(0.5, 6.5, 0.5);

        // Rotation selon la direction du bloc
        Direction facing = blockEntity.m_58900_().m_61143_(HologramBlock.FACING);
        // The yaw makes the panel face the same way as the block's FACING; vertical directions
        // cannot occur here and fall back to no rotation.
        float rotation = switch (facing) {
            case NORTH -> 0;
            case SOUTH -> 180;
            case EAST -> -90;
            case WEST -> 90;
            default -> 0;
        };
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        // Échelle de base (petit texte)
        float scale = 0.02f;
        // The negative X and Y scale flip the text so it reads upright and left-to-right in world
        // space (GUI Y grows downward); one font pixel is 0.02 blocks, so the 200-pixel panel
        // spans 4 blocks.
        poseStack.m_85841_(-scale, -scale, scale);

        // bgWidth is the width of a background that this method does not draw.
        int bgWidth = 200;

        // Titre (avec crochets) - calcul de la largeur totale pour centrer
        String bracketStart = "[";
        String title = "Kill Log Serveur";
        String bracketEnd = "]";

        // The width of the whole bracketed title is measured once so its three colour segments can
        // be drawn one after another, centred on x = 0.
        int totalWidth = font.m_92895_(bracketStart + title + bracketEnd);
        float startX = -totalWidth / 2f;

        // Dessiner les crochets en gris
        font.m_271703_(bracketStart, startX, 0, 0xAAAAAA, false, poseStack.m_85850_().m_252922_(),
                bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        // Each segment advances the pen by its own measured width so the next one starts where the
        // previous ended.
        startX += font.m_92895_(bracketStart);

        // Dessiner le titre en jaune
        font.m_271703_(title, startX, 0, 0xFFFF55, false, poseStack.m_85850_().m_252922_(),
                bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        startX += font.m_92895_(title);

        // Dessiner le crochet fermant en gris
        font.m_271703_(bracketEnd, startX, 0, 0xAAAAAA, false, poseStack.m_85850_().m_252922_(),
                bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);

        // Dessiner les entrées avec icônes - partir juste après le titre
        int y = 16;
        int displayed = 0;
        for (HologramBlockEntity.HologramEntry entry : blockEntity.getEntries()) {
            if (displayed >= 25) break;
            renderEntry(poseStack, bufferSource, entry, y, bgWidth);
            y += LINE_HEIGHT;
            displayed++;
        }

        poseStack.m_85849_();
    }

    private void renderEntry(PoseStack poseStack, MultiBufferSource bufferSource,
                             HologramBlockEntity.HologramEntry entry, int y, int bgWidth) {
        // Calculer la largeur totale pour centrer
        int totalWidth = 0;

        // Récupérer les infos PartyRanks si disponible
        int[] killerRank = null;
        int[] victimRank = null;

        // Rank info is looked up only when the ranks helper reports it is available; otherwise
        // both stay null and no rank icons are measured or drawn.
        if (PartyRanksHelper.isAvailable()) {
            if (entry.killerIsPlayer() && entry.killerUUID() != null) {
                killerRank = PartyRanksHelper.getPlayerRankInfo(entry.killerUUID());
            }
            if (entry.victimIsPlayer() && entry.victimUUID() != null) {
                victimRank = PartyRanksHelper.getPlayerRankInfo(entry.victimUUID());
            }
        }

        // Calculer la largeur nécessaire
        if (entry.killerIsPlayer() && entry.killerUUID() != null) {
            // Tête + prestige + rank + espace
            totalWidth += HEAD_SIZE + 2;
            if (killerRank != null) {
                // A prestige value of 0 means no prestige, so no icon or space is reserved for it.
                if (killerRank[1] > 0) totalWidth += PRESTIGE_ICON_SIZE + 1; // Prestige (0 = pas de prestige)
                totalWidth += RANK_ICON_SIZE + 2; // Rank
            }
        }
        // Arme (texture HUD ou sword par défaut)
        ResourceLocation weaponTexture = null;
        // An empty weapon id skips the TACZ lookup and falls back to the sword icon; a null
        // texture from the lookup falls back the same way.
        if (!entry.weaponId().isEmpty()) {
            weaponTexture = TaczClientHelper.getGunHudTexture(entry.weaponId(), entry.weaponId());
        }
        if (weaponTexture != null) {
            // 24 must equal the 20-pixel weapon quad width plus 4 spacing, and match the advance
            // used when drawing.
            totalWidth += 24; // Icône d'arme + espace
        } else {
            totalWidth += ICON_SIZE + 4; // sword + espace
        }
        // Distance en mètres
        String distanceText = (int)entry.distance() + "m";
        totalWidth += font.m_92895_(distanceText) + 4;
        // Headshot (optionnel) + kill
        if (entry.isHeadshot()) totalWidth += ICON_SIZE + 4; // Headshot icon + espace
        totalWidth += ICON_SIZE + 4; // Kill icon + espace

        // Victime : tête + prestige + rang, ou nom en texte
        if (entry.victimIsPlayer() && entry.victimUUID() != null) {
            // The victim part is the last item, so no trailing spacing is added after its head,
            // unlike the killer side.
            totalWidth += HEAD_SIZE;
            if (victimRank != null) {
                if (victimRank[1] > 0) totalWidth += PRESTIGE_ICON_SIZE + 1;
                totalWidth += RANK_ICON_SIZE + 2;
            }
        } else {
            totalWidth += font.m_92895_(entry.victimName());
        }

        // Position de départ centrée
        int startX = -totalWidth / 2;
        int currentX = startX;

        // Tête + prestige + rang du killer si c'est un joueur
        if (entry.killerIsPlayer() && entry.killerUUID() != null) {
            drawPlayerHead(poseStack, bufferSource, entry.killerUUID(), currentX, y - 1, HEAD_SIZE);
            currentX += HEAD_SIZE + 2;

            if (killerRank != null) {
                // Afficher le prestige d'abord (s'il existe)
                if (killerRank[1] > 0) {
                    ResourceLocation prestigeTexture = PartyRanksHelper.getPrestigeTexture(killerRank[1]);
                    if (prestigeTexture != null) {
                        drawIcon(poseStack, bufferSource, prestigeTexture, currentX, y - 1, PRESTIGE_ICON_SIZE);
                        currentX += PRESTIGE_ICON_SIZE + 1;
                    }
                }
                // Puis le rang
                ResourceLocation rankTexture = PartyRanksHelper.getRankTexture(killerRank[0]);
                drawIcon(poseStack, bufferSource, rankTexture, currentX, y - 1, RANK_ICON_SIZE);
                currentX += RANK_ICON_SIZE + 2;
            }
        }

        // Icône arme - texture HUD TACZ ou sword par défaut
        if (weaponTexture != null) {
            drawWeaponIcon(poseStack, bufferSource, weaponTexture, currentX, y - 1);
            currentX += 24;
        } else {
            drawIcon(poseStack, bufferSource, SWORD_ICON, currentX, y - 1, ICON_SIZE);
            currentX += ICON_SIZE + 4;
        }

        // Distance en mètres (vert -> orange/jaune -> rouge selon la distance)
        int distanceColor = getDistanceColor(entry.distance());
        font.m_271703_(distanceText, currentX, y, distanceColor, false, poseStack.m_85850_().m_252922_(),
                bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        currentX += font.m_92895_(distanceText) + 4;

        // Icône headshot (optionnelle) puis kill
        if (entry.isHeadshot()) {
            drawIcon(poseStack, bufferSource, HEADSHOT_ICON, currentX, y - 1, ICON_SIZE);
            currentX += ICON_SIZE + 4;
        }

        drawIcon(poseStack, bufferSource, KILL_ICON, currentX, y - 1, ICON_SIZE);
        currentX += ICON_SIZE + 4;

        // Tête + prestige + rang de la victime si c'est un joueur (au lieu du pseudo texte)
        if (entry.victimIsPlayer() && entry.victimUUID() != null) {
            drawPlayerHead(poseStack, bufferSource, entry.victimUUID(), currentX, y - 1, HEAD_SIZE);
            // This advance reserves space for rank icons that follow; nothing is drawn after the
            // victim's rank.
            currentX += HEAD_SIZE + 2;

            if (victimRank != null) {
                // Afficher le prestige d'abord (s'il existe)
                if (victimRank[1] > 0) {
                    ResourceLocation prestigeTexture = PartyRanksHelper.getPrestigeTexture(victimRank[1]);
                    if (prestigeTexture != null) {
                        drawIcon(poseStack, bufferSource, prestigeTexture, currentX, y - 1, PRESTIGE_ICON_SIZE);
                        currentX += PRESTIGE_ICON_SIZE + 1;
                    }
                }
                // Puis le rang
                ResourceLocation rankTexture = PartyRanksHelper.getRankTexture(victimRank[0]);
                drawIcon(poseStack, bufferSource, rankTexture, currentX, y - 1, RANK_ICON_SIZE);
            }
        } else {
            // Si ce n'est pas un joueur, afficher le pseudo/nom en texte
            String victimName = entry.victimName();
            font.m_271703_(victimName, currentX, y, 0xAAAAAA, false, poseStack.m_85850_().m_252922_(),
                    bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        }
    }

    /**
     * Dessine l'icône d'un gun TACZ à partir de sa texture HUD.
     */
    private void drawWeaponIcon(PoseStack poseStack, MultiBufferSource bufferSource,
                                ResourceLocation texture, int x, int y) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Every call fetches a text render type bound to this texture, so each icon draws with the
        // full texture and full-bright light.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110497_(texture));

        // Taille d'affichage de l'icône d'arme
        int width = 20;
        int height = 6;

        // A small Z offset lifts icons just off the text plane to avoid z-fighting with glyphs
        // drawn at z = 0.
        float z = 0.001f;

        // Dessiner le quad avec UV de 0 à 1 (texture complète)
        consumer.m_252986_(matrix, x, y + height, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0, 1)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x + width, y + height, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1, 1)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x + width, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1, 0)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0, 0)
                .m_85969_(15728880)
                .m_5752_();
    }

    private void drawIcon(PoseStack poseStack, MultiBufferSource bufferSource,
                          ResourceLocation texture, int x, int y, int size) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110497_(texture));

        float z = 0.001f;

        // UV de 0 à 1 (texture complète)
        consumer.m_252986_(matrix, x, y + size, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0, 1)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x + size, y + size, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1, 1)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x + size, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1, 0)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0, 0)
                .m_85969_(15728880)
                .m_5752_();
    }

    private void drawPlayerHead(PoseStack poseStack, MultiBufferSource bufferSource,
                                UUID playerUUID, int x, int y, int size) {
        Minecraft mc = Minecraft.m_91087_();
        ResourceLocation skinTexture = DEFAULT_SKIN; // Skin par défaut (Steve)

        // Récupérer le skin du joueur connecté si possible
        if (mc.m_91403_() != null && playerUUID != null) {
            PlayerInfo info = mc.m_91403_().m_104949_(playerUUID);
            if (info != null) {
                skinTexture = info.m_105337_();
            }
        }

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Coordonnées UV de la face dans le skin
        float u1 = 8f / 64f;
        float u2 = 16f / 64f;
        float v1 = 8f / 64f;
        float v2 = 16f / 64f;

        float z = 0.001f;

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110497_(skinTexture));

        // Dessiner avec UV mapping (face principale du joueur)
        consumer.m_252986_(matrix, x, y + size, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u1, v2)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x + size, y + size, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u2, v2)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x + size, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u2, v1)
                .m_85969_(15728880)
                .m_5752_();

        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u1, v1)
                .m_85969_(15728880)
                .m_5752_();
    }

    /**
     * Retourne la couleur selon la distance :
     * - jusqu'à 10m: Vert pomme
     * - 50m: Orange
     * - 100m+: Rouge
     */
    private int getDistanceColor(double distance) {
        // Vert pomme: 0x55FF55
        // Orange: 0xFFAA00
        // Rouge: 0xFF5555

        int r, g, b;

        if (distance <= 10) {
            // Vert pomme jusqu'à 10m
            r = 0x55;
            g = 0xFF;
            b = 0x55;
        } else if (distance <= 50) {
            // Interpolation vert -> orange entre 10m et 50m
            float t = (float)(distance - 10) / 40f;
            r = (int)(0x55 + (0xFF - 0x55) * t);
            g = (int)(0xFF + (0xAA - 0xFF) * t);
            b = (int)(0x55 + (0x00 - 0x55) * t);
        } else if (distance <= 100) {
            // Interpolation orange -> rouge entre 50m et 100m
            float t = (float)(distance - 50) / 50f;
            r = (int)(0xFF + (0xFF - 0xFF) * t); // reste 255
            g = (int)(0xAA + (0x55 - 0xAA) * t);
            b = (int)(0x00 + (0x55 - 0x00) * t);
        } else {
            // Rouge à 100m+
            r = 0xFF;
            g = 0x55;
            b = 0x55;
        }

        // Opaque alpha is forced in the top byte; each channel stays within 0..255 because t is
        // bounded to 0..1 in every band.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean m_5932_(HologramBlockEntity be) {
        // Returning true keeps the hologram rendered when the block itself is off screen, because
        // the panel floats far above and beside it.
        return true;
    }

    @Override
    public int m_142163_() {
        // The panel is rendered from up to 64 blocks away.
        return 64;
    }
}
