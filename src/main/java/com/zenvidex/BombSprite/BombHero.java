/*
 * Drives the player's hero each frame: Logic applies game rules according to the state byte, and
 * PaintInMap draws according to the same state. Both share the effect animation and the
 * invincibility counter. In normal and auto-walk states Logic ticks invincibility, runs bombs
 * through the BombManager given by setBombManager, checks enemy contact and picks up props; a hit
 * goes through setState, which spends flight or a life before letting the hero die. Dying waits
 * for the death animation, then may offer a revive dialog or ends the game, while mission
 * completion fades in a glow and lifts the hero away. PaintInMap also advances animations and ends
 * the revive state, so revival only finishes while the hero is being drawn.
 */
package com.zenvidex.BombSprite;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Bomb.GamePlat;
import com.zenvidex.Bomb.TimeFction;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.Props;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.ui.FairyTouchpad2;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;
import com.zenvidex.util.FRect;
import com.zenvidex.util.FairyMath;
import com.zenvidex.util.SysLog;

import java.util.Vector;

/**
 * Player-controlled hero. Beyond the inherited ones it uses these states: 0 and 1 normal,
 * STATE_DEADING hit or dying, STATE_DEAD dead with logic stopped, STATE_MISSION leaving the level,
 * STATE_REVISE reviving, BOMBAUTO_WALK following a path. ORI 0 moves along -x, 1 along +x, 2 along -y and 3 along +y, as
 * Move shows.
 */
public class BombHero extends Enemy
{
    /**
     * Upper bound for lineSpeed when raised through AddProperty_Speed; setProperty_Speed ignores
     * it. With lineSpeed at 4 and flag 1, each call adds 0.5, so five calls reach exactly 6.5 and
     * a sixth (7.0) is refused.
     */
    public static final float         MaxSpeed = 6.5f;
    /** 最多能释放的炸弹个数 */
    private static final int          MaxBombPower = 6;
    /** 最大炸弹威力 */
    private static final int          MaxBoomSize  = 6;
    /** 任务完成 */
    public final static byte          STATE_MISSION           = 101;
    /**
     * Entered by reviseHero. Logic has no case for it, so while reviving no bombs run and no enemy
     * contact is checked; PaintInMap moves the hero back to state 1 once effect action 6 has
     * finished.
     */
    public final static byte          STATE_REVISE            = 102;
    /** 炸弹自动移动 */
    public final static byte          BOMBAUTO_WALK           = 103;

    /** 英雄的无敌时间/s */
    private int                       InvincibleTime      = Const.FPS * 5;
    /** 因为显示当前无敌效果 */
    private int                       CurrentInvinTime    = 0;
    /** 判断是否处于无敌状态 */
    public boolean                    Invincible          = false;
    /** 判断是否处于时间炸弹状态 */
    public boolean                    isTimeBomb          = false;
    /** 判断是否处于踢炸弹 */
    public boolean                    isKickBomb          = false;
    /** 生命的远视状态 */
    public boolean                    isEyeSee            = false;
    /** 判断是否处于飞行状态 */
    public boolean                    isFly               = false;
    /** 生命的恢复次数 */
    public int                        liftCur             = 3;

    /** 当前炸弹的数目 */
    private int                       CurrentBombValue    = 1;
    /** 当前炸弹的威力大小 */
    private int                       CurrentBombPower    = 1;

    /**
     * Must be set through setBombManager before Logic runs in states 0, 1, STATE_DEADING or
     * BOMBAUTO_WALK, and before MoveAuto, because those paths call it without a null check.
     */
    private BombManager               bombManager;

    /**
     * Used as the alpha of the additive glow drawn in STATE_MISSION; Logic raises it by 0.02 per
     * call from 0 up to 1, which takes roughly 50 frames, and clearMission resets it to 0.
     */
    private float                     missionAngle        = 0;
    /** 英雄完成任务时的状态 */
    private float                     heroMisState        = 0;
    /** 特效 */
    private FairyPlayer               effect;
    /** 人的高度 */
    private int                       personHeight          = 120;
    /**说话的时间*/
    private int                       ShowTime              = 0;
    
    /**
     * Text drawn by drawSayWord. ShowTime starts at 0 and only say() makes it positive, and say()
     * also replaces this text, so the initial value is never shown.
     */
    private String                    TalkContant           = "11111Hello~~~~" ;
    
    
    /**
     * Loads the girl animation when HeroId equals BombData.HERO_GIRL and the man animation for any
     * other id, then resets all starting values through init.
     */
    public BombHero(byte HeroId, FairyPlayer player,FairyMap map)
    {
    	// The superclass receives no animation player; the player field is assigned just below,
    	// before init uses it.
    	super(null,map);
        
        if (HeroId == BombData.HERO_GIRL)
        {
            this.player = new FairyPlayer(Const.SpritePath + "HeroGirl.ani", true);
        }
        else
        {
            this.player = new FairyPlayer(Const.SpritePath + "HeroMan.ani", true);
        }
        this.map = map;
        // Must run after player is assigned, since init calls player.setAction and player.setScale
        // straight away.
        init();
    }

    /**
     * Resets the hero for a level start: position (140,112), facing +y, speed 4, one bomb of power
     * 1, no invincibility, three lives and state 1. isKickBomb, isEyeSee and isFly are left as
     * they were; clearState is what clears them.
     */
    public void init()
    {
        player.setAction(0, -1);
        player.setScale(1f, 1f);
        // A new effect player is created on every init call, so any effect action left over from
        // the previous run is dropped.
        effect = new FairyPlayer(Const.SpritePath + "GameEffect.ani", true);
        setPosition(140, 112);

        // A 20 by 20 box running from -10 to +10 on each axis, centred on the hero's position; the
        // debug outline in PaintInMap draws this same area.
        FRect temp = new FRect(-10, -10, 20, 20);
        setColliSionArea(temp);

        // ORI is set to 3 before setEnemyOri(-1). Because ORI is then not -1, the override picks
        // standing action 5 (facing +y) before the superclass records -1.
        ORI = 3;
        setEnemyOri(-1);
        setLineSpeed(4);
        InvincibleTime = Const.FPS * 5;
        CurrentInvinTime = 0;
        Invincible = false;
        isTimeBomb = false;
        CurrentBombValue = 1;
        CurrentBombPower = 1;

        // Assigned directly rather than through setState, so none of setState's hit handling runs
        // here.
        state = 1;
        // Three lives means the first two hits are absorbed (3 to 2, then 2 to 1) and the third
        // starts the death sequence in setState.
        liftCur = 3;

    }

    /**
     * Draws at map.x + Pos.x shifted by the paint offsets. It also calls playAction on the body
     * and, in some states, on the effect, so those animations advance once per paint call. Wings
     * are painted before the body, except for actions 0 and 4, where they are painted after it so
     * they cover the body.
     */
    @Override
    public void PaintInMap(Graphics g, int offsetx, int offsety)
    {
        //---------------------------------------如果显示的话，那么就画
        if (isShow == true)
        {
            // Lifts every body and effect draw 30 pixels above the hero's position point.
            int offy = -30;
            float spx = map.x + Pos.x;
            float spy = map.y + Pos.y;
            //---------------画我飞行的飞翼
            if (isFly == true)
            {
                // The wing frame is chosen with the body's CurrentFrame so the wings animate in
                // step with the walk or stand cycle.
                switch (player.CurrentAction)
                {
                    case 1:
                    case 5:
                        effect.getAction(11).getFrame(player.CurrentFrame).paint(g, offsetx + spx - 4, offsety + spy + offy, 1, 1, 0, true);
                        break;
                    case 2:
                    case 6:
                        // Actions 2 and 6 (facing -x) place the wing 20 pixels right of the body.
                        effect.getAction(10).getFrame(player.CurrentFrame).paint(g, offsetx + spx + 20, offsety + spy + offy, 1, 1, 0, true);
                        break;
                    case 3:
                    case 7:
                        // Actions 3 and 7 (facing +x) reuse effect action 10, mirrored with a -1 x
                        // scale and placed 20 pixels to the left.
                        effect.getAction(10).getFrame(player.CurrentFrame).paint(g, offsetx + spx - 20, offsety + spy + offy, -1, 1, 0, true);
                        break;
                }
            }
            //---------------画我飞行的飞翼

            switch (state)
            {
                //---------------------普通状态下
                case 0:
                case 1:
                // Auto-walk is drawn exactly like the normal states; only Logic treats it
                // differently.
                case BOMBAUTO_WALK:
                {
                    player.playAction();
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    //---------------画我的无敌效果
                    if (Invincible)
                    {
                        // Only painted here, not advanced; Logic calls effect.playAction while
                        // invincible. It shows whatever action OpenState_Invincible last set,
                        // which is action 8.
                        effect.paint(g, offsetx + spx, offsety + spy + offy);
                    }
                    break;
                }
                case STATE_DEADING:
                {
                    player.playAction();
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    // setState starts action 12 to play once. After it reports isEnd, the effect
                    // switches to action 13, which keeps playing for the rest of the dying state.
                    if (effect.CurrentAction == 12)
                    {
                        if (effect.isEnd() == true)
                        {
                            effect.setAction(13, -1);
                        }
                    }
                    effect.playAction();
                    effect.paint(g, offsetx + spx, offsety + spy + offy);
                    break;
                }
                //---------------------人物完成任务的时候
                case STATE_MISSION:
                {
                    // Re-applied on every paint so the +y walking action stays active while the
                    // mission state lasts.
                    WalkTo(3);
                    g.setColor(1, 1, 1, 1);
                    player.playAction();
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    effect.playAction();
                    effect.paint(g, offsetx + spx, offsety + spy + offy);

                    g.setColor(1, 1, 1, 1);
                    // The glow's alpha follows missionAngle, so it fades in from 0 to 1 during the
                    // first mission phase.
                    g.setColor(1, 1, 1, missionAngle);

                    // Additive blending plus three extra paints of the same body frame brighten
                    // the hero in proportion to the alpha above.
                    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);// 叠加混合
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    // Restores normal alpha blending and full opacity so later draws in the frame
                    // are not brightened or faded.
                    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                    g.setColor(1, 1, 1, 1);
                    break;
                }
                //---------------------人物恢复时候
                case STATE_REVISE:
                {
                    // The body fades in as effect action 6 plays: alpha = CurrentFrame / frame
                    // count. For example, with 10 frames the body is at alpha 0.5 on frame 5.
                    float angle = 1f / effect.getAction(6).getFrameCount();
                    g.setColor(1, 1, 1, angle * effect.CurrentFrame);
                    WalkTo(3);
                    player.playAction();
                    player.paint(g, offsetx + spx, offsety + spy + offy);
                    g.setColor(1, 1, 1, 1);
                    effect.playAction();
                    effect.paint(g, offsetx + spx, offsety + spy + offy);
                    // Ending revival here restarts invincibility, which resets CurrentInvinTime to
                    // 0 and switches the effect to action 8. The invincible period is therefore
                    // counted from the end of the revive animation, not from reviseHero.
                    if (effect.isEnd() == true)
                    {
                        if (effect.CurrentAction == 6)
                        {
                            setState((byte) 1);
                            OpenState_Invincible(true);
                        }
                    }
                    break;
                }
            }
            //---------------画我飞行的飞翼
            if (isFly == true)
            {
                // Facing -y (actions 0 and 4), the wing is drawn after the body so it appears on
                // top of it.
                switch (player.CurrentAction)
                {
                    case 0:
                    case 4:
                        effect.getAction(11).getFrame(player.CurrentFrame).paint(g, offsetx + spx - 5, offsety + spy + offy, 1, 1, 0, true);
                        break;
                }
            }
            //---------------画我飞行的飞翼        
            if (BoomConst.isDebug)
            {
                // The box uses offsety without the -30 lift, so it outlines the real collision
                // position rather than the raised sprite.
                FRect rect = new FRect(CArea.x + spx + offsetx, CArea.y + spy + offsety, CArea.width, CArea.height);
                g.drawRect(rect.x, rect.y, rect.width, rect.height);
            }
            
           //------------------在画出说话
            drawSayWord(g);
            
        }
        //---------------------------------------如果显示的话，那么就画

    }

    /** 在地图之上画的一层 */
    @SuppressWarnings("rawtypes")
    public void PaintInMapTop(Graphics g)
    {
        //--------------------------------------------------画眼睛可以看到的道具
        if (isEyeSee)
        {
            // cellX and cellY are recomputed first so the comparison below uses the hero's current
            // cell.
            caleCell();
            Vector<BlockSprite> vSprite = GameMain.instance.propsManager.getRoadSprite();
            int size = vSprite.size();
            for (int i = 0; i < size; i++)
            {
                // Every road sprite is cast to Props; any other BlockSprite type in that list
                // would throw ClassCastException.
                Props temp = (Props) vSprite.get(i);
                int cellx = temp.cellX;
                int celly = temp.cellY;
                int offx = cellX - cellx;
                int offy = cellY - celly;
                // Shows only the four cells directly beside the hero. Its own cell (0,0) and the
                // diagonals (1,1) fail the unequal-offset test. With the hero at (5,5), a prop at
                // (5,6) is shown, while props at (6,6) and (5,5) are hidden. When isEyeSee is off,
                // visibility flags are left as last set.
                if (Math.abs(offx) <= 1 && Math.abs(offy) <= 1 && Math.abs(offx) != Math.abs(offy))
                {
                    temp.setVisible(true);
                }
                else
                {
                    temp.setVisible(false);
                }
            }
            return;
        }
        //--------------------------------------------------画眼睛可以看到的道具
    }

    /**
     * States 0 and 1 run the same steps in the same order: invincibility timer, bombs, enemy
     * contact, effect animation, then prop pickup. BOMBAUTO_WALK adds a MoveAuto step first. A hit
     * during hurtByEnemy can change the state mid-call, but the remaining steps of that call still
     * run.
     */
    @Override
    public void Logic()
    {
        if (state == STATE_DEAD)
        {
            return;
        }
        switch (state)
        {
            case 0:
            {
                //---------------------------查看是否关闭无敌状态
                if (Invincible)
                {
                    // With InvincibleTime = FPS * 5 (150 at 30 FPS), the counter climbs from 0 and
                    // invincibility is switched off on the call after it reaches 150.
                    if (CurrentInvinTime >= InvincibleTime)
                    {
                        OpenState_Invincible(false);
                    }
                    else
                    {
                        CurrentInvinTime++;
                    }
                }
                //---------------------------查看是否关闭无敌状态
                bombManager.BoomRun();
                // -------------------------------------------------判断敌人有没有碰到英雄
                hurtByEnemy();
                // -------------------------------------------------判断敌人有没有碰到英雄
                //---------------------------如果处于无敌的情况下
                if (Invincible)
                {
                    // The invincibility effect is advanced here rather than in PaintInMap, so its
                    // speed follows logic ticks.
                    effect.playAction();
                }
                //---------------------------如果处于无敌的情况下
                bombManager.CoiisionProps(0, 0);
            }
                break;
            case 1:
            {
                //---------------------------查看是否关闭无敌状态
                if (Invincible)
                {
                    if (CurrentInvinTime >= InvincibleTime)
                    {
                        OpenState_Invincible(false);
                    }
                    else
                    {
                        CurrentInvinTime++;
                    }
                }
                //---------------------------查看是否关闭无敌状态
                bombManager.BoomRun();
                //-------------------------------------------------判断敌人有没有碰到英雄
                hurtByEnemy();
                //-------------------------------------------------判断敌人有没有碰到英雄
                //---------------------------如果处于无敌的情况下
                if (Invincible)
                {
                    effect.playAction();
                }
                //---------------------------如果处于无敌的情况下
                bombManager.CoiisionProps(0, 0);
            }
                break;
            // Bombs keep running while dying, but no enemy contact or prop pickup is checked.
            case STATE_DEADING:
            {
                bombManager.BoomRun();
                // Nothing is decided until the death animation started in setState reports
                // isLastTTime.
                if (player.isLastTTime())
                {
                    //---------------------------------------------------------------弹出提示是否是复活方法
                    if (BombData.instance.isHaveProps(13))
                    {

                        // Logic is paused while the dialog is open. Each button makes its own
                        // state changes before unpausing.
                        TimeFction.setLogicPause(true);
                        GamePlat.tip.ShowTip(Lan.reviseHeroTip, new TipListener()
                        {
                            public void ClickOk()
                            {
                                //----------------------------------------使用掉复活的道具
                                BombData.instance.useProps(13);
                                //----------------------------------------使用掉复活的道具
                                reviseHero();
                                // Enemies are revived after the hero has been put back into
                                // STATE_REVISE.
                                GameMain.instance.enemyManager.doEnemyRevise();
                                TimeFction.setLogicPause(false);

                            }

                            public void ClickCancel()
                            {
                                // STATE_DEAD makes later Logic calls return at the top.
                                setState(STATE_DEAD);
                                GameMain.instance.finishGame(GameMain.GAME_Faild);
                                TimeFction.setLogicPause(false);
                            }
                        }, FairyTip.DOUBLEBUTTON);
                    }
                    //---------------------------------------------------------------弹出提示是否是复活方法
                    else
                    {
                        setState(STATE_DEAD);
                        GameMain.instance.finishGame(GameMain.GAME_Faild);
                    }
                }
            }
                break;
            case BOMBAUTO_WALK:
            {
                // Moves along the path first, so a blocked or finished walk (state 0) still gets
                // the checks below in the same call.
                MoveAuto(ORI);
                //---------------------------查看是否关闭无敌状态
                if (Invincible)
                {
                    if (CurrentInvinTime >= InvincibleTime)
                    {
                        OpenState_Invincible(false);
                    }
                    else
                    {
                        CurrentInvinTime++;
                    }
                }
                //---------------------------查看是否关闭无敌状态
                bombManager.BoomRun();
                //-------------------------------------------------判断敌人有没有碰到英雄
                hurtByEnemy();
                //-------------------------------------------------判断敌人有没有碰到英雄
                //---------------------------如果处于无敌的情况下
                if (Invincible)
                {
                    effect.playAction();
                }
                //---------------------------如果处于无敌的情况下
                bombManager.CoiisionProps(0, 0);
            }
                break;
            case STATE_MISSION:
            {
                //--------------------------------------------------------人物的精灵图
                if (heroMisState == 0)
                {
                    if (missionAngle >= 0)
                    {
                        missionAngle += 0.02f;
                    }
                    if (missionAngle > 1.0f)
                    {
                        missionAngle = 1.0f;
                        heroMisState = 1.0f;
                        // Once the glow is full, the sprite is squeezed to 0.3 wide and stretched
                        // to 1.2 tall for the rise.
                        player.setScale(0.3f, 1.2f);
                    }
                }
                else if (heroMisState == 1.0f)
                {
                    // Each call moves the hero 30 up until Pos.y is below -120. From y = 300 it
                    // takes 15 moves to reach -150, and the next call ends the game as a success.
                    if (Pos.y < -120)
                    {
                        GameMain.instance.finishGame(GameMain.GAME_Sucess);
                        return;
                    }
                    else
                    {
                        Pos.y = Pos.y - 30;
                    }
                }
            }
                break;
        }

    }

    /**
     * Maps direction to walking action: 0 to 2, 1 to 3, 2 to 0 and 3 to 1. It only calls setAction
     * when that action is not already playing, so repeated calls each frame leave the running
     * animation alone.
     */
    @Override
    public void WalkTo(int ORI)
    {
        switch (ORI)
        {
            case 0:
            {
                if (player.getCurrentActionID() != 2)
                {
                    player.setAction(2, -1);
                }
            }
                break;
            case 1:
            {
                if (player.getCurrentActionID() != 3)
                {
                    player.setAction(3, -1);
                }
            }
                break;
            case 2:
            {
                if (player.getCurrentActionID() != 0)
                {
                    player.setAction(0, -1);
                }

            }
                break;
            case 3:
            {
                if (player.getCurrentActionID() != 1)
                {
                    player.setAction(1, -1);
                }
            }
                break;
        }
    }

    /**
     * When the hero stops (new value -1 after a real direction), it switches to the standing
     * action, which is always the walking action plus 4: 0 to 6, 1 to 7, 2 to 4 and 3 to 5.
     */
    @Override
    public void setEnemyOri(int ori)
    {
        if (this.ORI != -1 && ori == -1)
        {
            switch (this.ORI)
            {
                case 0:
                {
                    if (player.getCurrentActionID() != 6)
                    {
                        player.setAction(6, -1);
                    }
                }
                    break;
                case 1:
                {
                    if (player.getCurrentActionID() != 7)
                    {
                        player.setAction(7, -1);
                    }
                }
                    break;
                case 2:
                {
                    if (player.getCurrentActionID() != 4)
                    {
                        player.setAction(4, -1);
                    }
                }
                    break;
                case 3:
                {
                    if (player.getCurrentActionID() != 5)
                    {
                        player.setAction(5, -1);
                    }
                }
                    break;
            }
        }
        // Must come after the switch, which reads the old ORI before the superclass replaces it.
        super.setEnemyOri(ori);
    }

    /** 设置动画,为了更新动画 */
    public void setEnemyOri2(int ori)
    {
        // Applies the standing action for the current ORI without the -1 check used in setEnemyOri
        // and without changing ORI.
        switch (this.ORI)
        {
            case 0:
            {
                if (player.getCurrentActionID() != 6)
                {
                    player.setAction(6, -1);
                }
            }
                break;
            case 1:
            {
                if (player.getCurrentActionID() != 7)
                {
                    player.setAction(7, -1);
                }
            }
                break;
            case 2:
            {
                if (player.getCurrentActionID() != 4)
                {
                    player.setAction(4, -1);
                }
            }
                break;
            case 3:
            {
                if (player.getCurrentActionID() != 5)
                {
                    player.setAction(5, -1);
                }
            }
                break;
        }
    }

    /** 增加速度 */
    public void AddProperty_Speed(int flag)
    {
        // All or nothing, not clamped. At 6.0 with flag 2 the result would be 7.0, so the call is
        // refused and speed stays at 6.0 even though 6.5 is allowed.
        if ((lineSpeed + flag / 2f) <= MaxSpeed)
        {
            lineSpeed += flag / 2f;
        }
        else
        {
            SysLog.Logi("已经达到最大的速度");
        }
        System.out.println("lineSpeed========" + lineSpeed);
    }

    /** 设置速度 */
    public void setProperty_Speed(int flag)
    {
        // Sets the speed directly, with no MaxSpeed check.
        lineSpeed = flag;
    }

    /** 增加数目 */
    public void AddProperty_BombValue(int flag)
    {
        // Capped at 6 and also all or nothing: at 5 with flag 2 the total would be 7, so the count
        // stays at 5.
        if ((CurrentBombValue + flag) <= MaxBombPower)
        {
            CurrentBombValue += flag;
        }
        else
        {
            SysLog.Logi("已经达到最多炸弹数");
        }
    }

    /** 设置数目 */
    public void setProperty_BombValue(int flag)
    {
        // Sets the count directly, with no cap.
        CurrentBombValue = flag;
    }

    /** 增加威力 */
    public void AddProperty_BombPower(int flag)
    {
        // Capped at MaxBoomSize; at 6 any further increase is refused.
        if ((CurrentBombPower + flag) <= MaxBoomSize)
        {
            CurrentBombPower += flag;
        }
        else
        {
            SysLog.Logi("已达到最大威力");
        }
    }

    /** 设置威力 */
    public void setProperty_BombPower(int flag)
    {
        // Sets the power directly, with no cap.
        CurrentBombPower = flag;
    }

    /**
     * 设置是否是无敌状态
     */
    public void OpenState_Invincible(boolean flag)
    {
        // Turning invincibility on or off both reset the counter and the effect to action 8.
        // Action 8 is only painted while Invincible is true in the normal states.
        Invincible = flag;
        CurrentInvinTime = 0;
        effect.setAction(8, -1);
    }

    /**
     * 设置是否是时间炸弹状态
     */
    public void OpenState_TimeBomb(boolean flag)
    {
        isTimeBomb = flag;
    }

    /**
     * 设置是否是踢炸弹状态
     */
    public void OpenState_KickBomb(boolean flag)
    {
        isKickBomb = flag;
    }

    /**
     * 设置是否是远视状态
     */
    public void OpenState_EyeSee(boolean flag)
    {
        isEyeSee = flag;
        System.out.println("isEyeSee==== " + flag);
    }

    /**
     * 设置是否是飞行状态
     */
    public void OpenState_Fly(boolean flag)
    {
        isFly = flag;
    }

    /**
     * 是否是无敌状态
     * 
     * @return是否处于无敌状态
     */
    public boolean isInvincible()
    {
        return Invincible;
    }

    /**
     * 是否在时间炸弹状态
     * 
     * @return是否处于时间炸弹
     */
    public boolean isTImeBomb()
    {
        return isTimeBomb;
    }

    /**
     * 是否在踢炸弹
     * 
     * @return是否处于踢炸弹
     */
    public boolean isKickBomb()
    {
        return isKickBomb;
    }

    /**
     * 是否在透视眼睛
     * 
     * @return是否处于透视眼睛
     */
    public boolean isEyeSee()
    {
        return isEyeSee;
    }

    /**
     * 是否在飞行状态
     * 
     * @return是否处于飞行状态
     */
    public boolean isFly()
    {
        return isFly;
    }

    /**
     * 获取当前的炸弹数
     * 
     * @return当前的炸弹数
     */
    public int getCurrentBombValue()
    {
        return CurrentBombValue;
    }

    /**
     * 获取当前炸弹的威力
     * 
     * @return当前炸弹的大小
     */
    public int getCurrentBombPower()
    {
        return CurrentBombPower;
    }

    /**
     * 炸弹伤害模块
     */
    public void hurtByBomb()
    {
        // -------------------------------------------------判断自己的炸弹有没有碰到自己
        if (!Invincible)
        {
            // Only invincibility is checked here; setState(STATE_DEADING) decides whether flight
            // or a spare life absorbs the hit.
            setState(STATE_DEADING);
        }

    }

    /**
     * 敌人对人的伤害
     */
    public void hurtByEnemy()
    {
        // Stops at the first colliding enemy, so one call costs at most one hit.
        if (!Invincible)
        {
            Enemy[] enemyArray = EnemyManage.instance.getEnemy();
            int length = enemyArray.length;
            for (int i = 0; i < length; i++)
            {
                // Only EnemyBasic entries take part; null array slots fail instanceof and are
                // skipped. Enemies whose isCollisionHero is false are ignored.
                if (enemyArray[i] instanceof EnemyBasic)
                {
                    EnemyBasic enemy = (EnemyBasic) enemyArray[i];
                    if (enemy != null && enemy.isCollisionHero())
                    {
                        if (this.collidesWith(enemy))
                        {
                            // May not actually start dying: setState turns the hit into state 0
                            // with fresh invincibility while flight or a spare life remains.
                            setState(STATE_DEADING);
                            break;
                        }
                    }
                }
            }
        }
    }

    /** 人死了以后复活模块 */
    public void reviseHero()
    {
        // The order matters. OpenState_Invincible sets effect action 8, so action 6 must be set
        // after it; otherwise PaintInMap would never see action 6 end and would never leave
        // STATE_REVISE. liftCur is not restored, so the next unabsorbed hit kills the hero again
        // unless they are flying.
        setState(STATE_REVISE);
        ORI = 3;
        GameMain.instance.setGAME_STATE(GameMain.GAME_Run);
        OpenState_Invincible(true);
        effect.setAction(6, 1);
        FairySound.PlaySound(8);
    }

    /** 人完成任务之后模块 */
    public void clearMission()
    {
        // Resets both mission phases before entering STATE_MISSION so Logic starts again with the
        // fade-in.
        missionAngle = 0;
        heroMisState = 0;
        setState(STATE_MISSION);
        WalkTo(3);
        effect.setAction(19, -1);

    }

    /** 动作清除模块 */
    public void clearState()
    {
        // Resets power-ups and bomb stats only. Lives, speed, state and the invincibility counter
        // are kept, and Invincible is cleared without resetting CurrentInvinTime.
        Invincible = false;
        isTimeBomb = false;
        isKickBomb = false;
        isEyeSee = false;
        isFly = false;
        CurrentBombValue = 1;
        CurrentBombPower = 1;
        System.out.println("清除clear");
    }

    @Override
    public void setState(byte state)
    {
        // The superclass records the state first. For STATE_DEADING the code below may immediately
        // override it with state 0.
        super.setState(state);
        switch (state)
        {
            case STATE_DEADING:
            {
                // Flight absorbs a hit without using a life: flight is removed, invincibility
                // restarts and the state becomes 0.
                if (isFly == true)
                {
                    // 关闭飞行状态
                    isFly = false;
                    OpenState_Invincible(true);// 包括重新设置无敌状态
                    // The nested call records state 0 and does nothing more. A hit survived during
                    // BOMBAUTO_WALK therefore also cancels the auto-walk.
                    setState((byte) 0);
                }
                else if (liftCur > 1)
                {
                    // For example, at 3 lives a hit leaves 2 and the hero keeps playing,
                    // invincible again.
                    liftCur--;
                    OpenState_Invincible(true);
                    setState((byte) 0);
                }
                else
                {

                    // The last life drops liftCur to 0, cheers the enemies, starts death action 9,
                    // and starts one-shot effect action 12, which PaintInMap later replaces with
                    // action 13.
                    liftCur--;
                    EnemyManage.instance.doEnemyHappy();
                    player.setAction(9, 2);
                    FairySound.PlaySound(0);
                    effect.setAction(12, 1);
                }
            }
                break;
        }
    }

    /** 设置炸弹管理器 */
    public void setBombManager(BombManager bombManager)
    {
        this.bombManager = bombManager;
    }
    
    
    //-----------------------------------------做一个人物说话的方法
      
    /**
     * 人物说话
     * @param word说的话
     */
    public void say(String word)
    {    
    	// The text stays up for 60 calls of drawSayWord, which counts down once per paint. Calling
    	// say again restarts the count and replaces the text.
    	ShowTime=60;
    	TalkContant=word;
    }
    
    /**
     * 画一个说话的问题
     * @param g
     */
    public void drawSayWord(Graphics g)
    {
    	
    	// Drawn at map.x + Pos.x without the paint offsets passed to PaintInMap, personHeight
    	// (120) above the hero.
    	if (ShowTime>0)
    	{
    	  //把文字显示在他的头顶上上
    	  float spx=map.x+Pos.x;
    	  float spy=map.y+Pos.y;
    	  
    	  g.setFontSize(22, 0);
    	  float width=FairyFont.bitmapFont.getBounds(TalkContant).width;
    	 
    	  float rectWidth=30;
    	      	  
    	  //得到画长条的规模
    	  width=width>=rectWidth?width:rectWidth;
    	  // The text width is clamped to at least 30, and the middle bubble frame is scaled by
    	  // width / 30. Text 90 wide gives scale 3; text 12 wide is clamped to 30 and gives scale
    	  // 1. Frames 22 and 23 are placed at the left and right ends, plus or minus width/2 from
    	  // the centre.
    	  float goalWidth=width/rectWidth;
    	  
    	  GameMain.instance.gameui.getFrame(24).paint(g,spx , spy-personHeight,goalWidth, 1, 0, true);
    	  GameMain.instance.gameui.getFrame(22).paint(g,spx-width/2 , spy-personHeight);
    	  GameMain.instance.gameui.getFrame(23).paint(g,spx+width/2 , spy-personHeight);
    	  
    	  g.setFontColor(0, 1, 1, 0f, 1);
    	  g.drawString(TalkContant,spx , spy-personHeight, 0, 18);
    	  g.setFontColor(0, 1, 1, 1f, 1);
    	  
    	  // Counted per paint call, so the display time depends on how often PaintInMap runs.
    	  ShowTime--;
    	}
    	
    }
    //-----------------------------------------做一个人物说话的方法
    
    
    
    
    public void drawAutoWalk(Graphics g)
    {
        // Path markers are drawn only with the FairyTouchpad2 control and only during
        // BOMBAUTO_WALK, from the current step to the end. The last point gets effect action 20
        // and earlier points get action 21 at 0.6 scale. Points are map coordinates shifted by
        // map.x and map.y.
        if (GamePlat.instance.touchPad instanceof FairyTouchpad2)
        {
            if (state == BOMBAUTO_WALK)
            {
                int length = PosPoint.length;
                for (int i = StepWalk; i < length; i++)
                {
                    //-----------------------最后一个位置,画出目标点的小花
                    if (i == length - 1)
                    {
                        effect.getAction(20).getFrame(0).paint(g, (float) PosPoint[i][0] + map.x, (float) PosPoint[i][1] + map.y);
                    }
                    //-----------------------最后一个位置,画出目标点的小花
                    else
                    {
                        effect.getAction(21).getFrame(0).paint(g, (float) PosPoint[i][0] + map.x, (float) PosPoint[i][1] + map.y, 0.6f, 0.6f, 0, true, false);
                    }
                }
            }
        }
    }

    /**
     * Each path row holds x, y and a direction (0 to 3). Walking starts at row 1, so row 0 is
     * never used as a target, and a path with fewer than two rows throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void toWalktoGoal(int[][] mapPoint)
    {
        this.PosPoint = mapPoint;
        StepWalk = 1;
        // Sets GoalX and GoalY for MoveAuto. The Speed vector it also sets is used by Move case 4,
        // not by MoveAuto.
        toWalkGoal(PosPoint[StepWalk][0], PosPoint[StepWalk][1]);
        setState(BOMBAUTO_WALK);
    }

    /**
     * The angle from getAngle is turned by 90 degrees before taking cos and sin. The resulting
     * Speed vector always has length lineSpeed (for example, 4 when speed is 4), pointing as
     * getAngle's convention gives.
     */
    @Override
    public void toWalkGoal(float goalx, float goaly)
    {
        this.GoalX = goalx;
        this.GoalY = goaly;
        float angle = FairyMath.getAngle(Pos.x, Pos.y, goalx, goaly);
        angle = angle + 90;
        float tx = (getLineSpeed()) * MathUtils.cosDeg(angle);
        float ty = (getLineSpeed()) * MathUtils.sinDeg(angle);
        setSpeed(tx, ty);
    }

    /**
     * Cases 0 to 3 step lineSpeed along one axis. Case 4 steps along Speed toward GoalX/GoalY. Any
     * other value leaves both offsets 0, so the position is set to where it already is.
     */
    @Override
    public void Move(int ORI)
    {

        float offsetx = 0;
        float offsety = 0;

        switch (ORI)
        {
            case 0:
            {
                offsetx = offsetx - getLineSpeed();

            }
                break;
            case 1:
            {
                offsetx = offsetx + getLineSpeed();
            }
                break;
            case 2:
            {
                offsety = offsety - getLineSpeed();
            }
                break;
            case 3:
            {
                offsety = offsety + getLineSpeed();
            }
                break;
            case 4:
            {
                float distance = FairyMath.getDistance(Pos.x, Pos.y, GoalX, GoalY);
                // Snaps to the goal instead of overshooting. With 3 pixels left and speed 4, the
                // hero lands exactly on the goal. The early return skips the setPosition at the
                // end.
                if (distance < getLineSpeed())
                {
                    this.setPosition(GoalX, GoalY);
                    boolean isArrivGoal = checkArriveGoal();
                    if (isArrivGoal)
                    {
                        this.setEnemyOri(-1);
                        this.ArriveGoal();
                    }
                    return;
                }
                else
                {
                    offsetx = offsetx + Speed.x;
                    offsety = offsety + Speed.y;
                }
            }
                break;
        }
        this.setPosition(Pos.x + offsetx, Pos.y + offsety);
    }

    /**
     * The step direction comes from the path row at StepWalk, not from the ORI argument. Each
     * branch first asks bombManager whether the intended signed offset is blocked. If it is, the
     * hero stops with the standing action in state 0. Otherwise it moves and scrolls the map by
     * the same distance.
     */
    public void MoveAuto(int ORI)
    {
        int walkOri = PosPoint[StepWalk][2];
        WalkTo(walkOri);
        float offsetPos = 0;
        boolean isColl = false;
        switch (walkOri)
        {
            case 0:
            {
                // If a full step would reach or pass the goal, only the remaining distance is
                // moved. With Pos.x 100, GoalX 97 and speed 4, 96 <= 97, so the hero moves 3 and
                // lands on 97.
                if (Pos.x - getLineSpeed() <= GoalX)
                {
                    offsetPos = Pos.x - GoalX;
                    // The collision check takes a signed offset (negative for -x), while
                    // mapManager.Move takes a positive distance together with the direction.
                    isColl = bombManager.checkCoiisionProps(-offsetPos, 0, 0);
                    if (isColl)
                    {
                        player.setAction(6, -1);
                        setState((byte) 0);
                        return;
                    }
                    this.Pos.x = GoalX;
                    map.mapManager.Move(walkOri, map, offsetPos);
                    // Hitting this point's goal only stops the hero when checkArriveGoal reports
                    // the walk finished; otherwise the state stays BOMBAUTO_WALK for the next
                    // call.
                    boolean isArrivGoal = checkArriveGoal();
                    if (isArrivGoal)
                    {
                        player.setAction(6, -1);
                        setState((byte) 0);
                    }
                }
                else
                {
                    offsetPos = getLineSpeed();
                    isColl = bombManager.checkCoiisionProps(-offsetPos, 0, 0);
                    if (isColl)
                    {
                        player.setAction(6, -1);
                        setState((byte) 0);
                        return;
                    }
                    // A normal step away from the goal: the hero moves a full lineSpeed and the
                    // map scrolls by the same amount in that direction.
                    this.Pos.x -= getLineSpeed();
                    map.mapManager.Move(walkOri, map, getLineSpeed());
                }
            }
                break;
            case 1:
            {
                if (Pos.x + getLineSpeed() >= GoalX)
                {
                    offsetPos = GoalX - Pos.x;
                    isColl = bombManager.checkCoiisionProps(offsetPos, 0, 1);
                    if (isColl)
                    {
                        player.setAction(7, -1);
                        setState((byte) 0);
                        return;
                    }
                    this.Pos.x = GoalX;
                    map.mapManager.Move(walkOri, map, offsetPos);
                    boolean isArrivGoal = checkArriveGoal();
                    if (isArrivGoal)
                    {
                        player.setAction(7, -1);
                        setState((byte) 0);
                    }
                }
                else
                {
                    offsetPos = getLineSpeed();
                    isColl = bombManager.checkCoiisionProps(offsetPos, 0, 1);
                    if (isColl)
                    {
                        player.setAction(7, -1);
                        setState((byte) 0);
                        return;
                    }
                    this.Pos.x += getLineSpeed();
                    map.mapManager.Move(walkOri, map, getLineSpeed());
                }
            }
                break;
            case 2:
            {
                if (Pos.y - getLineSpeed() <= GoalY)
                {
                    offsetPos = Pos.y - GoalY;
                    isColl = bombManager.checkCoiisionProps(0, -offsetPos, 2);
                    if (isColl)
                    {
                        setState((byte) 0);
                        player.setAction(4, -1);
                        return;
                    }
                    this.Pos.y = GoalY;

                    map.mapManager.Move(walkOri, map, offsetPos);
                    boolean isArrivGoal = checkArriveGoal();
                    if (isArrivGoal)
                    {
                        setState((byte) 0);
                        player.setAction(4, -1);
                    }
                }
                else
                {
                    offsetPos = getLineSpeed();
                    isColl = bombManager.checkCoiisionProps(0, -offsetPos, 2);
                    if (isColl)
                    {
                        setState((byte) 0);
                        player.setAction(4, -1);
                        return;
                    }
                    this.Pos.y -= getLineSpeed();
                    map.mapManager.Move(walkOri, map, getLineSpeed());
                }
            }
                break;
            case 3:
            {
                if (Pos.y + getLineSpeed() >= GoalY)
                {
                    offsetPos = GoalY - Pos.y;
                    isColl = bombManager.checkCoiisionProps(0, offsetPos, 3);
                    if (isColl)
                    {
                        player.setAction(5, -1);
                        setState((byte) 0);
                        return;
                    }
                    // Same snap as the other directions: the y position lands exactly on GoalY
                    // after moving the remaining GoalY - Pos.y.
                    this.Pos.y = GoalY;
                    map.mapManager.Move(walkOri, map, offsetPos);
                    boolean isArrivGoal = checkArriveGoal();
                    if (isArrivGoal)
                    {
                        player.setAction(5, -1);
                        setState((byte) 0);
                    }
                }
                else
                {
                    offsetPos = getLineSpeed();
                    isColl = bombManager.checkCoiisionProps(0, offsetPos, 3);
                    if (isColl)
                    {
                        player.setAction(5, -1);
                        setState((byte) 0);
                        return;
                    }
                    this.Pos.y += getLineSpeed();
                    map.mapManager.Move(walkOri, map, getLineSpeed());
                }
            }
                break;
        }
    }
}
