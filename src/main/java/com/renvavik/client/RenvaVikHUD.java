/*
 * Keeps a short, newest-first queue of kill messages and draws it as a HUD overlay. Each row is
 * laid out as killer head, rank icons, name, a weapon or damage icon, optional distance and
 * headshot/kill icons, then the victim's head, ranks and name. pushKill records every message in a
 * 50-entry history, filters it through the static toggles and Config.displayMode, and trims the
 * on-screen queue to Config.maxMessages. Each render pass drops messages older than lifetime plus
 * fade, counts the ones still visible, picks an anchor from Config.hudPosition and hands each row
 * to renderMessage with a fading alpha. renderMessage measures the whole row first, then draws it
 * left to right while advancing currentX by the same amounts, so right-aligned rows line up. Both
 * queues are changed under this object's monitor, while the toggles are static and shared.
 */
package com.renvavik.client;

import com.renvavik.RenvaVikMod;
import com.renvavik.compat.PartyRanksHelper;
import com.renvavik.config.Config;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Matrix4f;

/**
 * HUD renderer for kill feed messages
 */
public class RenvaVikHUD implements IGuiOverlay {
    
    /**
     * The one instance whose queues pushKill and render share; another instance would get its own
     * empty queues.
     */
    public static final RenvaVikHUD INSTANCE = new RenvaVikHUD();
    
    /**
     * Damage-type icons chosen by getIconForDamageType for non-gun rows; DEFAULT_ICON also covers
     * a null damage type and the "gun" type.
     */
    private static final ResourceLocation SKULL_ICON = new ResourceLocation("renvavik", "textures/hud/skull.png");
    private static final ResourceLocation SWORD_ICON = new ResourceLocation("renvavik", "textures/hud/sword.png");
    private static final ResourceLocation ARROW_ICON = new ResourceLocation("renvavik", "textures/hud/arrow.png");
    private static final ResourceLocation MAGIC_ICON = new ResourceLocation("renvavik", "textures/hud/magic.png");
    private static final ResourceLocation EXPLOSION_ICON = new ResourceLocation("renvavik", "textures/hud/explosion.png");
    private static final ResourceLocation FALL_ICON = new ResourceLocation("renvavik", "textures/hud/fall.png");
    private static final ResourceLocation FIRE_ICON = new ResourceLocation("renvavik", "textures/hud/fire.png");
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("renvavik", "textures/hud/default.png");

    /**
     * Status icons used only on gun-kill rows: the headshot icon when isHeadshot is set, and the
     * kill icon always.
     */
    private static final ResourceLocation HEADSHOT_ICON = new ResourceLocation("renvavik", "textures/hud/headshot.png");
    private static final ResourceLocation KILL_ICON = new ResourceLocation("renvavik", "textures/hud/kill.png");
    



    /**
     * Messages eligible for the HUD, newest at the head. pushKill adds only messages that pass
     * shouldDisplay and trims the tail to Config.maxMessages, and cleanupExpiredMessages removes
     * those past lifetime plus fade.
     */
    private final Deque<KillMessage> messages = new ArrayDeque<>();

    
    // 历史记录，存储最近50条死亡记录
    private final Deque<KillMessage> killHistory = new ArrayDeque<>();
    /**
     * Cap for killHistory. It is independent of Config.maxMessages and of filtering, so the
     * history can hold messages the HUD never showed.
     */
    private static final int MAX_HISTORY = 50;
    
    // Toggle settings
    private static boolean showEntityKills = true;  // true = 显示实体击杀
    private static boolean showPlayerKills = true;  // true = 显示玩家击杀
    /**
     * Checked only in render, so while it is false messages are still queued and keep ageing, and
     * any not yet expired reappear, possibly part-faded, when it is switched back on.
     */
    private static boolean renvaVikEnabled = true;  // true = 杀戮播报开启
    
    /**
     * 获取实体击杀显示状态
     */
    public static boolean isShowEntityKills() {
        return showEntityKills;
    }
    
    /**
     * 切换实体击杀显示
     */
    public static void toggleEntityKills() {
        // Affects only later pushKill calls; messages already in the on-screen queue are not
        // re-filtered.
        showEntityKills = !showEntityKills;
    }
    
    /**
     * 获取玩家击杀显示状态
     */
    public static boolean isShowPlayerKills() {
        return showPlayerKills;
    }
    
    /**
     * 切换玩家击杀显示
     */
    public static void togglePlayerKills() {
        // Like the entity toggle, this changes filtering for future messages only; killHistory
        // records every kill either way.
        showPlayerKills = !showPlayerKills;
    }
    
    /**
     * 获取杀戮播报状态
     */
    public static boolean isRenvaVikEnabled() {
        return renvaVikEnabled;
    }
    
    /**
     * 切换杀戮播报
     */
    public static void toggleRenvaVik() {
        renvaVikEnabled = !renvaVikEnabled;
    }
    
    // Icon scale constants
    private static final int ICON_SIZE = 8;
    /**
     * Base sizes in GUI units before multiplying by Config.textScale and truncating; at textScale
     * 1.5 an icon becomes 12 and a head 9.
     */
    private static final int HEAD_SIZE = 6;
    
    // TACZ gun display
    private static final int TACZ_ICON_WIDTH = 20;
    /**
     * Gun icons are 20x6 before scaling, so at textScale 1.5 they take 30x9, wider than the square
     * damage-type icons.
     */
    private static final int TACZ_ICON_HEIGHT = 6;
    
    // Rank icon sizes
    private static final int RANK_ICON_SIZE = 8;
    /**
     * Prestige icons are larger than rank icons; each one takes its scaled size plus one unit of
     * gap in the row width.
     */
    private static final int PRESTIGE_ICON_SIZE = 10;
    
    /**
     * 获取击杀历史记录
     */
    public Deque<KillMessage> getKillHistory() {
        // Returns the live deque that pushKill fills, not a copy. It is newest first, at most
        // MAX_HISTORY long, and includes filtered-out messages.
        return killHistory;
    }
    /**
     * Fallback skin for drawPlayerHead when there is no connection object or no PlayerInfo for the
     * UUID.
     */
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");
    
    /**
     * Add a kill message to the feed
     */
    public synchronized void pushKill(KillMessage message) {
        // 首先添加到历史记录（无论是否显示）
        killHistory.addFirst(message);
        // History is recorded before filtering so it keeps every kill; adding a 51st entry drops
        // the oldest from the tail.
        while (killHistory.size() > MAX_HISTORY) {
            killHistory.removeLast();
        }
        
        // Filtering happens once here, so a message rejected now is never shown later, even if the
        // toggles or displayMode change.
        if (!shouldDisplay(message)) {
            RenvaVikMod.LOGGER.info("Kill message filtered out: {} -> {} (killerIsPlayer={}, victimIsPlayer={}, displayMode={})", 
                message.getKillerName(), message.getVictimName(), 
                message.isKillerPlayer(), message.isVictimPlayer(), Config.displayMode);
            return;
        }
        
        // Newest at the head: render draws index 0 first, and the trim below removes from the
        // tail, so the oldest messages are dropped.
        messages.addFirst(message);
        RenvaVikMod.LOGGER.info("Kill message added to HUD: {} -> {} (total messages: {})",
            message.getKillerName(), message.getVictimName(), messages.size());
        
        // Limit number of displayed messages
        while (messages.size() > Config.maxMessages) {
            // The cap applies only when a message is pushed; lowering maxMessages shrinks the
            // queue on the next push, removing several entries at once if needed.
            messages.removeLast();
        }
    }
    
    /**
     * Check if this kill message should be displayed based on config
     */
    private boolean shouldDisplay(KillMessage message) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player there is no UUID to compare against, so every message passes and
        // skips the toggles and displayMode.
        if (mc.f_91074_ == null) return true;
        
        UUID localUUID = mc.f_91074_.m_20148_();
        boolean isPlayerKill = message.isKillerPlayer() && message.isVictimPlayer();
        // involvesEntity is exactly the negation of isPlayerKill, so each message is governed by
        // exactly one of the two toggles.
        boolean involvesEntity = !message.isKillerPlayer() || !message.isVictimPlayer();
        
        // 检查玩家击杀显示开关
        if (!showPlayerKills && isPlayerKill) {
            return false;
        }
        
        // 检查实体击杀显示开关
        if (!showEntityKills && involvesEntity) {
            return false;
        }
        
        // Example: a mob killing the local player passes the toggle checks with both toggles on,
        // but PLAYERS_ONLY rejects it, while INVOLVING_LOCAL_PLAYER accepts it because the victim
        // UUID matches.
        switch (Config.displayMode) {
            case PLAYERS_ONLY:
                return message.isKillerPlayer() && message.isVictimPlayer();
            case INVOLVING_LOCAL_PLAYER:
                // equals on the local UUID tolerates a null killer or victim UUID, which simply
                // does not match.
                return localUUID.equals(message.getKillerUUID()) || 
                       localUUID.equals(message.getVictimUUID());
            default:
                return true;
        }
    }
    
    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, 
                       int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        
        // Nothing is drawn outside a world; messages stay queued and keep ageing until cleanup
        // removes them.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }
        
        // 杀戮播报开关关闭时不显示
        if (!renvaVikEnabled) {
            return;
        }
        
        if (messages.isEmpty()) {
            return;
        }
        
        // Use the default font
        Font font = mc.f_91062_;
        
        // Clean up expired messages
        cleanupExpiredMessages();
        
        // Adjust message height based on text scale
        int messageHeight = (int) (12 * Config.textScale);
        
        // Calculate starting position based on HUD position
        int baseX, baseY;
        boolean alignRight;
        boolean renderBottomToTop; // 底部模式需要从底向上渲染
        
        // Each case sets the anchor point and direction. Right-aligned anchors mark where rows
        // end, and bottom anchors mark where the block's lower edge sits. Offsets move inward from
        // the chosen edge, except in CENTER, where they are added to the screen centre.
        switch (Config.hudPosition) {
            case TOP_LEFT:
                baseX = Config.offsetX;
                baseY = Config.offsetY;
                alignRight = false;
                renderBottomToTop = false;
                break;
            case TOP_RIGHT:
                baseX = screenWidth - Config.offsetX;
                baseY = Config.offsetY;
                alignRight = true;
                renderBottomToTop = false;
                break;
            case BOTTOM_LEFT:
                baseX = Config.offsetX;
                baseY = screenHeight - Config.offsetY;
                alignRight = false;
                renderBottomToTop = true;
                break;
            case CENTER:
                baseX = screenWidth / 2 + Config.offsetX;
                baseY = screenHeight / 2 + Config.offsetY;
                alignRight = true; // Center also uses right align
                renderBottomToTop = false;
                break;
            // Any other position, bottom-right included, anchors to the bottom-right corner and
            // stacks upward.
            default:
                baseX = screenWidth - Config.offsetX;
                baseY = screenHeight - Config.offsetY;
                alignRight = true;
                renderBottomToTop = true;
                break;
        }
        
        int index = 0;
        synchronized (this) {
            for (KillMessage message : messages) {
            // Calculate alpha based on age and fade
            float alpha = calculateAlpha(message);
            
            // Skipped rows do not advance index, so faded-out messages leave no gap in the stack.
            if (alpha <= 0.0f) {
                continue;
            }
            
            // Calculate Y offset based on direction
            int yOffset;
            // Bottom mode worked through: messageHeight 12 and spacing 2 give offsets -12, -26
            // and -40 for indices 0, 1 and 2. Index 0, the newest, is the bottom row and ends
            // exactly at baseY.
            if (renderBottomToTop) {
                // 底部模式：最新消息在最下面，从底部向上增长
                yOffset = -(index * (messageHeight + Config.spacing)) - messageHeight;
            } else {
                // 顶部模式：最新消息在最上面，从顶部向下增长
                yOffset = index * (messageHeight + Config.spacing);
            }
            
            renderMessage(guiGraphics, font, message, baseX, baseY + yOffset, alpha, alignRight);
            index++;
            }
        }
    }
    
    /**
     * Remove messages older than lifetime + fade duration
     */
    private void cleanupExpiredMessages() {
        synchronized (this) {
            // Removes a message only once it has fully faded. A message whose age equals lifetime
            // plus fade is kept, but calculateAlpha already returns 0 for it, so render skips it.
            messages.removeIf(msg -> 
                msg.getAge() > Config.messageLifetime + Config.fadeDuration);
        }
    }
    
    /**
     * Calculate alpha value based on message age
     */
    private float calculateAlpha(KillMessage message) {
        long age = message.getAge();
        
        // With messageLifetime 5000 and fadeDuration 1000, age 4000 gives 1.0, age 5500 gives 0.5
        // and age 6000 gives 0. A fadeDuration of 0 never reaches the division because the middle
        // range is then empty.
        if (age < Config.messageLifetime) {
            return 1.0f;
        } else if (age < Config.messageLifetime + Config.fadeDuration) {
            float fadeProgress = (float) (age - Config.messageLifetime) / Config.fadeDuration;
            return 1.0f - fadeProgress;
        }
        
        return 0.0f;
    }
    
    /**
     * Render a single kill message
     * [击杀者头像] 击杀者名字 <击杀类型图标> [被害者头像] 被害者名字
     */
    private void renderMessage(GuiGraphics guiGraphics, Font font, KillMessage message, 
                               int x, int y, float alpha, boolean alignRight) {
        Minecraft mc = Minecraft.m_91087_();
        // localUUID stays null without a local player; the highlight check and getPlayerColor then
        // treat nobody as local.
        UUID localUUID = mc.f_91074_ != null ? mc.f_91074_.m_20148_() : null;
        
        String killerName = message.getKillerName();
        String victimName = message.getVictimName();
        String separator = " ";
        
        // Calculate icon size based on gun display style and text scale
        boolean isTaczGun = message.isGunKill();
        int iconWidth;
        int iconHeight;
        // Gun rows always reserve their icon width, while other rows reserve none when
        // showWeaponIcon is off; the separators around the icon slot are counted either way.
        if (isTaczGun) {
            // Gun kills use a wider icon
            iconWidth = (int) (TACZ_ICON_WIDTH * Config.textScale);
            iconHeight = (int) (TACZ_ICON_HEIGHT * Config.textScale);
        } else {
            // Other modes: respect showWeaponIcon toggle
            iconWidth = Config.showWeaponIcon ? (int)(ICON_SIZE * Config.textScale) : 0;
            iconHeight = (int) (ICON_SIZE * Config.textScale);
        }
        // Headshot icons, kill icons and damage-type icons are all square at this size.
        int smallIconSize = (int) (ICON_SIZE * Config.textScale);  // For headshot, kill icons (always show)
        int headSize = (int) (HEAD_SIZE * Config.textScale);
        int headSpacing = 1;
        
        // Calculate widths (with text scale)
        int killerWidth = (int) (font.m_92895_(killerName) * Config.textScale);
        int victimWidth = (int) (font.m_92895_(victimName) * Config.textScale);
        int separatorWidth = (int) (font.m_92895_(separator) * Config.textScale);
        
        // Player head widths for layout calculation
        int killerHeadWidth = message.isKillerPlayer() ? headSize + headSpacing : 0;
        int victimHeadWidth = message.isVictimPlayer() ? headSize + headSpacing : 0;
        
        // PartyRanks rank icon widths
        int killerRankWidth = 0;
        int victimRankWidth = 0;
        // Rank widths are computed up front, and drawing repeats the same PartyRanksHelper
        // lookups, so the right-aligned startX is based on the rank icons drawn later.
        int scaledRankSize = (int) (RANK_ICON_SIZE * Config.textScale);
        int scaledPrestigeSize = (int) (PRESTIGE_ICON_SIZE * Config.textScale);
        
        if (PartyRanksHelper.isAvailable()) {
            if (message.isKillerPlayer()) {
                int[] killerRank = PartyRanksHelper.getPlayerRankInfo(message.getKillerUUID());
                if (killerRank != null) {
                    killerRankWidth += scaledRankSize + 1;
                    // Index 0 of the rank info selects the rank texture and index 1 the prestige
                    // texture; prestige width is reserved whenever index 1 is above 0.
                    if (killerRank[1] > 0) killerRankWidth += scaledPrestigeSize + 1;
                }
            }
            if (message.isVictimPlayer()) {
                int[] victimRank = PartyRanksHelper.getPlayerRankInfo(message.getVictimUUID());
                if (victimRank != null) {
                    victimRankWidth += scaledRankSize + 1;
                    if (victimRank[1] > 0) victimRankWidth += scaledPrestigeSize + 1;
                }
            }
        }
        
        // Calculate total width based on kill type
        int totalWidth;
        if (isTaczGun) {
            // Truncated to whole units, so 12.9 shows as 12m; drawing rebuilds the same string so
            // its width matches this measurement.
            String distanceText = (int) message.getDistance() + "m";
            int distanceWidth = (int) (font.m_92895_(distanceText) * Config.textScale);
            // TACZ modes: [killerHead] [killerRank] killerName [gun] [dist] [HS] [kill] [victimHead] [victimRank] victimName
            totalWidth = killerHeadWidth + killerRankWidth + killerWidth + separatorWidth + 
                         iconWidth + separatorWidth + distanceWidth + separatorWidth;
            // Gun rows show a headshot as an icon and non-gun rows as a " [HS]" text suffix, so
            // the width is counted differently in each branch.
            if (message.isHeadshot()) {
                totalWidth += smallIconSize + separatorWidth;
            }
            totalWidth += smallIconSize + separatorWidth; // kill icon
            totalWidth += victimHeadWidth + victimRankWidth + victimWidth;
        } else {
            // Non-TACZ modes
            totalWidth = killerHeadWidth + killerRankWidth + killerWidth + separatorWidth + 
                         iconWidth + separatorWidth + victimHeadWidth + victimRankWidth + victimWidth;
            if (message.isHeadshot()) {
                totalWidth += (int) (font.m_92895_(" [HS]") * Config.textScale);
            }
        }
        
        int messageHeight = (int) (12 * Config.textScale);
        // Right alignment makes the row end at x; for example, x 300 and totalWidth 120 start it
        // at 180.
        int startX = alignRight ? (x - totalWidth) : x;
        
        // Check if local player involved
        boolean involvesLocalPlayer = localUUID != null && 
            (localUUID.equals(message.getKillerUUID()) || localUUID.equals(message.getVictimUUID()));
        
        // Draw background (only if enabled)
        if (Config.showBackground) {
            int bgColor;
            if (involvesLocalPlayer && Config.highlightLocalPlayer) {
                // Alpha goes into the top byte: at alpha 0.5 the highlighted background is 90 <<
                // 24 over grey 0x222222, and the normal one is 70 << 24 over black.
                bgColor = ((int)(alpha * 180) << 24) | 0x222222;
            } else {
                bgColor = ((int)(alpha * 140) << 24) | 0x000000;
            }
            // The background extends one unit past the measured row on each side and spans the
            // full scaled row height.
            guiGraphics.m_280509_(startX - 1, y, startX + totalWidth + 1, y + messageHeight, bgColor);
        }
        
        // Get player colors
        int killerColor = getPlayerColor(message.getKillerUUID(), message.isKillerPlayer(), localUUID, alpha);
        int victimColor = getPlayerColor(message.getVictimUUID(), message.isVictimPlayer(), localUUID, alpha);
        
        int currentX = startX;
        
        // Draw killer side - with text scale
        if (message.isKillerPlayer()) {
            // Draw player head (vertically centered) - centered on text line
            int headY = y + (messageHeight - headSize) / 2;
            // Head first, then ranks, advancing currentX in the same order the widths were counted
            // for layout.
            drawPlayerHead(guiGraphics, message.getKillerUUID(), currentX, headY, headSize, alpha);
            currentX += headSize + headSpacing;
            
            // Draw PartyRanks rank/prestige icons for killer
            if (PartyRanksHelper.isAvailable()) {
                int[] killerRank = PartyRanksHelper.getPlayerRankInfo(message.getKillerUUID());
                if (killerRank != null) {
                    // Draw prestige if > 0
                    if (killerRank[1] > 0) {
                        ResourceLocation prestigeTex = PartyRanksHelper.getPrestigeTexture(killerRank[1]);
                        if (prestigeTex != null) {
                            int iconY = y + (messageHeight - scaledPrestigeSize) / 2;
                            // The shader colour is global render state, so each icon sets the row
                            // alpha before drawing and restores opaque white afterwards; otherwise
                            // later HUD drawing would inherit the fade.
                            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                            RenderSystem.enableBlend();
                            guiGraphics.m_280163_(prestigeTex, currentX, iconY, 0, 0, scaledPrestigeSize, scaledPrestigeSize, scaledPrestigeSize, scaledPrestigeSize);
                            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                            currentX += scaledPrestigeSize + 1;
                        }
                    }
                    // Draw rank
                    ResourceLocation rankTex = PartyRanksHelper.getRankTexture(killerRank[0]);
                    int iconY = y + (messageHeight - scaledRankSize) / 2;
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                    RenderSystem.enableBlend();
                    guiGraphics.m_280163_(rankTex, currentX, iconY, 0, 0, scaledRankSize, scaledRankSize, scaledRankSize, scaledRankSize);
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                    currentX += scaledRankSize + 1;
                }
            }
        }
        
        // Killer name with shadow (center aligned with head); 9 is the font line height
        guiGraphics.m_280168_().m_85836_();
        // Moves to the text's top-left, centring a 9-unit line scaled by textScale within
        // messageHeight; at textScale 1.5 the row is 18 tall and the text starts 2.25 below y.
        guiGraphics.m_280168_().m_252880_(currentX, y + (messageHeight - 9.0f * Config.textScale) / 2.0f, 0);
        guiGraphics.m_280168_().m_85841_(Config.textScale, Config.textScale, 1.0f);
        // Drawn at 0,0 inside the scaled pose, so the font's unscaled width times textScale
        // matches the killerWidth used for layout.
        guiGraphics.m_280056_(font, killerName, 0, 0, killerColor, true);
        guiGraphics.m_280168_().m_85849_();
        // Advances past the name and one separator; for a non-player killer the head and ranks
        // were skipped, so the name starts at startX.
        currentX += killerWidth + separatorWidth;
        
        // Draw weapon icon when enabled, always for gun kills
        if (Config.showWeaponIcon || isTaczGun) {
            // Draw weapon/damage type icon
            ResourceLocation icon = isTaczGun ? message.getWeaponIcon() : getIconForDamageType(message.getDamageType());
            // A gun kill may carry a null weapon icon; the slot is still skipped below so the rest
            // of the row keeps its measured positions.
            if (icon != null) {
                int iconY = y + (messageHeight - iconHeight) / 2;
                if (isTaczGun) {
                    // Full GUN display - flip horizontally
                    drawFlippedIcon(icon, currentX, iconY, iconWidth, iconHeight, alpha);
                } else {
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                    RenderSystem.enableBlend();
                    guiGraphics.m_280163_(icon, currentX, iconY, 0, 0, smallIconSize, smallIconSize, smallIconSize, smallIconSize);
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        }
        // Advances by iconWidth even if nothing was drawn, matching the width sum; iconWidth is 0
        // only for non-gun rows with showWeaponIcon off.
        currentX += iconWidth + separatorWidth;
        
        // TACZ modes: add distance display and status icons
        if (isTaczGun) {
            // Distance (closer = green, farther = red) - with text scale
            String distanceText = (int) message.getDistance() + "m";
            int distanceWidth = (int) (font.m_92895_(distanceText) * Config.textScale);
            // getDistanceColor returns RGB only, so the alpha byte is added here.
            int distanceColor = ((int)(alpha * 255) << 24) | getDistanceColor(message.getDistance());
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(currentX, y + (messageHeight - 9.0f * Config.textScale) / 2.0f, 0);
            guiGraphics.m_280168_().m_85841_(Config.textScale, Config.textScale, 1.0f);
            guiGraphics.m_280056_(font, distanceText, 0, 0, distanceColor, true);
            guiGraphics.m_280168_().m_85849_();
            currentX += distanceWidth + separatorWidth;
            
            // Draw headshot icon if applicable
            if (message.isHeadshot()) {
                int iconY = y + (messageHeight - smallIconSize) / 2;
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                RenderSystem.enableBlend();
                guiGraphics.m_280163_(HEADSHOT_ICON, currentX, iconY, 0, 0, smallIconSize, smallIconSize, smallIconSize, smallIconSize);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                currentX += smallIconSize + separatorWidth;
            }
            
            // Draw kill icon (always for TACZ)
            int iconY = y + (messageHeight - smallIconSize) / 2;
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
            RenderSystem.enableBlend();
            // Every gun row draws the kill icon, which totalWidth counts without condition.
            guiGraphics.m_280163_(KILL_ICON, currentX, iconY, 0, 0, smallIconSize, smallIconSize, smallIconSize, smallIconSize);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            currentX += smallIconSize + separatorWidth;
            
            // Draw victim side (head + rank + name) - with text scale
            if (message.isVictimPlayer()) {
                int headY = y + (messageHeight - headSize) / 2;
                // The victim head and rank icons mirror the killer side, advancing currentX before
                // the victim name is placed.
                drawPlayerHead(guiGraphics, message.getVictimUUID(), currentX, headY, headSize, alpha);
                currentX += headSize + headSpacing;
                
                // Draw PartyRanks rank/prestige icons for victim
                if (PartyRanksHelper.isAvailable()) {
                    int[] victimRank = PartyRanksHelper.getPlayerRankInfo(message.getVictimUUID());
                    if (victimRank != null) {
                        // Draw prestige if > 0
                        if (victimRank[1] > 0) {
                            ResourceLocation prestigeTex = PartyRanksHelper.getPrestigeTexture(victimRank[1]);
                            if (prestigeTex != null) {
                                int victimIconY = y + (messageHeight - scaledPrestigeSize) / 2;
                                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                                RenderSystem.enableBlend();
                                guiGraphics.m_280163_(prestigeTex, currentX, victimIconY, 0, 0, scaledPrestigeSize, scaledPrestigeSize, scaledPrestigeSize, scaledPrestigeSize);
                                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                                currentX += scaledPrestigeSize + 1;
                            }
                        }
                        // Draw rank
                        ResourceLocation rankTex = PartyRanksHelper.getRankTexture(victimRank[0]);
                        int victimIconY = y + (messageHeight - scaledRankSize) / 2;
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                        RenderSystem.enableBlend();
                        guiGraphics.m_280163_(rankTex, currentX, victimIconY, 0, 0, scaledRankSize, scaledRankSize, scaledRankSize, scaledRankSize);
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                        currentX += scaledRankSize + 1;
                    }
                }
            }
            
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(currentX, y + (messageHeight - 9.0f * Config.textScale) / 2.0f, 0);
            guiGraphics.m_280168_().m_85841_(Config.textScale, Config.textScale, 1.0f);
            // The victim name is the last element on gun rows, so currentX is not advanced
            // further.
            guiGraphics.m_280056_(font, victimName, 0, 0, victimColor, true);
            guiGraphics.m_280168_().m_85849_();
        } else {
            // Non-TACZ modes: draw victim with shadow - with text scale
            if (message.isVictimPlayer()) {
                int headY = y + (messageHeight - headSize) / 2;
                drawPlayerHead(guiGraphics, message.getVictimUUID(), currentX, headY, headSize, alpha);
                currentX += headSize + headSpacing;
                
                // Draw PartyRanks rank/prestige icons for victim
                if (PartyRanksHelper.isAvailable()) {
                    int[] victimRank = PartyRanksHelper.getPlayerRankInfo(message.getVictimUUID());
                    if (victimRank != null) {
                        // Draw prestige if > 0
                        if (victimRank[1] > 0) {
                            ResourceLocation prestigeTex = PartyRanksHelper.getPrestigeTexture(victimRank[1]);
                            if (prestigeTex != null) {
                                int victimIconY = y + (messageHeight - scaledPrestigeSize) / 2;
                                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                                RenderSystem.enableBlend();
                                guiGraphics.m_280163_(prestigeTex, currentX, victimIconY, 0, 0, scaledPrestigeSize, scaledPrestigeSize, scaledPrestigeSize, scaledPrestigeSize);
                                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                                currentX += scaledPrestigeSize + 1;
                            }
                        }
                        // Draw rank
                        ResourceLocation rankTex = PartyRanksHelper.getRankTexture(victimRank[0]);
                        int victimIconY = y + (messageHeight - scaledRankSize) / 2;
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                        RenderSystem.enableBlend();
                        guiGraphics.m_280163_(rankTex, currentX, victimIconY, 0, 0, scaledRankSize, scaledRankSize, scaledRankSize, scaledRankSize);
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                        currentX += scaledRankSize + 1;
                    }
                }
            }
            
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(currentX, y + (messageHeight - 9.0f * Config.textScale) / 2.0f, 0);
            guiGraphics.m_280168_().m_85841_(Config.textScale, Config.textScale, 1.0f);
            guiGraphics.m_280056_(font, victimName, 0, 0, victimColor, true);
            
            // Headshot text for non-TACZ modes only
            if (message.isHeadshot()) {
                // Red headshot suffix, faded by the same alpha byte as the names.
                int hsColor = ((int)(alpha * 255) << 24) | 0xFF0000;
                // Drawn inside the still-active scaled pose at the unscaled victim name width, so
                // it follows the name directly and scales with it; the pose is popped only after
                // this.
                guiGraphics.m_280056_(font, " [HS]", font.m_92895_(victimName), 0, hsColor, true);
            }
            guiGraphics.m_280168_().m_85849_();
        }
    }
    
    /**
     * Draw player head from skin texture
     */
    private void drawPlayerHead(GuiGraphics guiGraphics, UUID playerUUID, int x, int y, int size, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        
        // Starts from the fallback skin and replaces it only when a PlayerInfo is found, so null
        // UUIDs and unlisted players get DEFAULT_SKIN.
        ResourceLocation skinTexture = DEFAULT_SKIN;
        
        // Try to get player's skin
        if (mc.m_91403_() != null && playerUUID != null) {
            PlayerInfo playerInfo = mc.m_91403_().m_104949_(playerUUID);
            if (playerInfo != null) {
                skinTexture = playerInfo.m_105337_();
            }
        }
        
        // Set render state
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        RenderSystem.enableBlend();
        
        // Draw head face (8x8 at position 8,8 in skin texture)
        guiGraphics.m_280411_(skinTexture, x, y, size, size, 8.0f, 8.0f, 8, 8, 64, 64);
        
        // Draw head overlay/hat layer (8x8 at position 40,8)
        guiGraphics.m_280411_(skinTexture, x, y, size, size, 40.0f, 8.0f, 8, 8, 64, 64);
        
        // Reset color
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * Draw an icon horizontally flipped
     */
    private void drawFlippedIcon(ResourceLocation texture, int x, int y, int width, int height, float alpha) {
        // Draws through the tesselator with a fresh translate-only matrix instead of the pose
        // stack, so textScale reaches the icon only through width and height.
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        
        Matrix4f matrix = new Matrix4f();
        matrix.identity();
        matrix.translate(x, y, 0);
        
        // Vertices go bottom-left, bottom-right, top-right, top-left. U is 1 on the left edge and
        // 0 on the right, which mirrors the texture while V stays unflipped.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // Flip horizontally by swapping U coordinates
        buffer.m_252986_(matrix, 0, height, 0).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(matrix, width, height, 0).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(matrix, width, 0, 0).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(matrix, 0, 0, 0).m_7421_(1, 0).m_5752_();
        tesselator.m_85914_();
        
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Depth testing is turned back on and the colour reset to white so later HUD draws are
        // unaffected.
        RenderSystem.enableDepthTest();
    }
    
    /**
     * Get distance color based on distance (Green -> Orange -> Red)
     * Green (0-10m) -> Orange (10-50m) -> Red (50-100m)
     */
    private int getDistanceColor(double distance) {
        // Green: #55FF55, Orange: #FFAA00, Red: #FF5555
        int greenR = 0x55, greenG = 0xFF, greenB = 0x55;
        int orangeR = 0xFF, orangeG = 0xAA, orangeB = 0x00;
        int redR = 0xFF, redG = 0x55, redB = 0x55;
        
        int r, g, b;
        
        // Example: at distance 30, t is 0.5, giving r 0xAA, g 212 and b 42 after truncation,
        // halfway from green to orange; the result is plain RGB with no alpha.
        if (distance <= 10) {
            r = greenR;
            g = greenG;
            b = greenB;
        } else if (distance <= 50) {
            // Green to Orange
            float t = (float)(distance - 10) / 40.0f;
            r = (int)(greenR + (orangeR - greenR) * t);
            g = (int)(greenG + (orangeG - greenG) * t);
            b = (int)(greenB + (orangeB - greenB) * t);
        } else if (distance <= 100) {
            // Orange to Red
            float t = (float)(distance - 50) / 50.0f;
            r = (int)(orangeR + (redR - orangeR) * t);
            g = (int)(orangeG + (redG - orangeG) * t);
            b = (int)(orangeB + (redB - orangeB) * t);
        } else {
            // Beyond 100m: solid red
            r = redR;
            g = redG;
            b = redB;
        }
        
        return (r << 16) | (g << 8) | b;
    }
    
    /**
     * Get color for player name based on context
     */
    private int getPlayerColor(UUID playerUUID, boolean isPlayer, UUID localUUID, float alpha) {
        int baseColor;
        
        // Non-players always take mobColor, even if their UUID equals the local player's; for
        // players, local versus enemy is decided by UUID.
        if (!isPlayer) {
            baseColor = Config.mobColor;
        } else if (localUUID != null && localUUID.equals(playerUUID)) {
            baseColor = Config.localPlayerColor;
        } else {
            baseColor = Config.enemyColor;
        }
        
        // The alpha byte is ORed over the base colour, so Config colours are expected to hold only
        // RGB bits; alpha 0.5 yields 127 << 24.
        return ((int) (alpha * 255) << 24) | baseColor;
    }
    
    /**
     * Get icon resource for damage type
     */
    private ResourceLocation getIconForDamageType(String damageType) {
        if (damageType == null) {
            return DEFAULT_ICON;
        }
        
        // Matching is case-insensitive. A null type gives DEFAULT_ICON, and any unlisted type
        // falls back to SKULL_ICON, so unknown damage still shows an icon.
        return switch (damageType.toLowerCase()) {
            case "player", "mob", "sting" -> SWORD_ICON;
            case "arrow", "trident" -> ARROW_ICON;
            case "magic", "indirectmagic", "thorns", "sonic_boom" -> MAGIC_ICON;
            case "explosion", "explosion.player", "badrespawnpoint", "fireworks" -> EXPLOSION_ICON;
            case "fall", "flyintowall", "stalagmite" -> FALL_ICON;
            case "infire", "onfire", "lava", "hotfloor", "campfire" -> FIRE_ICON;
            case "gun" -> DEFAULT_ICON;
            case "mob_projectile", "thrown" -> ARROW_ICON;
            default -> SKULL_ICON;
        };
    }
    
    /**
     * Clear all messages
     */
    public synchronized void clear() {
        // Clears only the on-screen queue; killHistory is kept.
        messages.clear();
    }
}
