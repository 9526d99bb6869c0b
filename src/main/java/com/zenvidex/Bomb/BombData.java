/*
 * Holds the player's progress, including gold, reached and chosen mission, prop counts, per-hero
 * upgrades and best stars per mission. It reads and writes them through libGDX local files. The
 * constructor registers itself as instance and resets values but reads no file. LoadData and
 * LoadDataConfig fill the values from game.dat and config.dat, which SaveData and SaveDataConfig
 * write in the same field order. setReachMission and addGold save at once, while the other setters
 * change memory only until the next save.
 */
package com.zenvidex.Bomb;

import com.badlogic.gdx.Gdx;
import com.zenvidex.Lan.Lan;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 游戏数据存储
 * 
 */
public class BombData {
	public static final String RootSuff = "dipper/bomberDevil/";

	public static final String configStore = RootSuff + "config.dat";
	public static final String gameStore = RootSuff + "game.dat";

	/**
	 * Upper bound for the power, number and speed levels. The BOMB_ constants below index the six
	 * columns of a hero's row in heroData.
	 */
	public static final byte BOMB_MAX_LEVEL = 5;

	/** 炸弹威力 */
	public static final byte BOMB_POWER = 0;
	/** 最大炸弹数量 */
	public static final byte BOMB_NUMBER = 1;
	/** 炸弹速度 */
	public static final byte BOMB_SPEED = 2;
	/** 引爆时间 */
	public static final byte BOMB_TIME = 3;
	/** 诗裤卡 */
	public static final byte BOMB_KICK = 4;
	/** 透视眼 */
	public static final byte BOMB_EYE = 5;

	/** 游戏进去关数 */
	public static final int maxMission = 40;

	/** 一些标示数据 */
	public static boolean isBuyOne = false;

	/** 初始金币数量 */
	private int gold = 200;
	/** 可关数 */
	private int reachMission = 1;
	/** 进入游戏关数数ID */
	private int playMission = 1; // 一关

	/** 道具的属性数据 */
	public final int PROPS_SIZE = 14;
	/**
	 * One count per prop id, so ids outside 0 to 13 throw in the prop methods.
	 */
	private int[] propsData = new int[PROPS_SIZE];

	/** 主角品牌 */
	public static final byte HERO_MAN = 0;
	/**
	 * HERO_MAN and HERO_GIRL are the row indices into heroData.
	 */
	public static final byte HERO_GIRL = 1;
	/** 主角ID */
	private byte HeroId = HERO_MAN;
	/** 主角数据 */
	private int[][] heroData = new int[2][6];
	/** 关卡星数 */
	private int[] starData = new int[GameConst.weatherState.length];

	/** 控制方式ID */
	public int controlID = 0;

	public static BombData instance;

	public BombData() {
		instance = this;
		// 重置数据
		resetData();
	}

	/**
	 * reachMission and playMission are not reset here and keep their current values.
	 */
	private void resetData() {
		this.gold = 200;
		for (int i = 0; i < propsData.length; i++) {
			propsData[i] = 0;
		}
		HeroId = HERO_MAN;
		for (int i = 0; i < heroData.length; i++) {
			for (int j = 0; j < heroData[i].length; j++) {
				heroData[i][j] = 0;
			}
		}

		for (int i = 0; i < starData.length; i++) {
			starData[i] = 0;
		}
	}

	/**
	 * Splits an overall mission 1 to 40 into chapter 0 to 3 and mission 1 to 10, e.g. 23 gives {2,
	 * 3}. Any other value gives {0, 0}.
	 */
	public int[] getClassMission(int value) {
		int[] mission = new int[2];
		if (value >= 1 && value <= 10) { // 第一天地
			mission[0] = 0;
			mission[1] = value;
		} else if (value >= 11 && value <= 20) { // 第二天地
			mission[0] = 1;
			mission[1] = value - 10;
		} else if (value >= 21 && value <= 30) { // 第三天地
			mission[0] = 2;
			mission[1] = value - 20;
		} else if (value >= 31 && value <= 40) { // 第四天地
			mission[0] = 3;
			mission[1] = value - 30;
		}
		return mission;
	}

	/**
	 * 到达关卡场景
	 * 
	 * @param mission
	 */
	public void setReachMission(int mission) {
		// Only raises progress and caps it at maxMission, so replaying an earlier mission never
		// lowers it.
		if (mission > this.reachMission)
			this.reachMission = mission;
		if (this.reachMission >= maxMission) { // 如果关数大于最大游戏关数，已经游戏完成！
			this.reachMission = maxMission;
		}
		SaveData();
	}

	/**
	 * 通过classId,章节Id，设置进入关卡二
	 * 
	 * @param playClass
	 *            章节Id（0、1、2、3）
	 * @param playMission
	 *            进入游戏关数数ID （1、2、3、4、5、6、7、8、9、10）
	 */
	public void setPlayMission(int playClass, int playMission) {
		if (playMission + playClass * 10 > this.reachMission) {
			System.err.println("超越到达关卡。 ERROR");
            playMission = this.reachMission;
		}
		setPlayMission(playClass * 10 + playMission);
	}

	/**
	 * Clamps to the reached mission, e.g. with reachMission 12 a request for 15 stores 12.
	 */
	public void setPlayMission(int tempMission) {
		playMission = tempMission;
		if (playMission > this.reachMission) {
			System.err.println("超越到达关卡。 ERROR");
			playMission = this.reachMission;
		}
	}

	public int getReachMission() {
		return reachMission;
	}

	public int getPlayMission() {
		return playMission;
	}

	/**
	 * 增加金币数量
	 * 
	 * @param value
	 *            数量
	 */
	public void addGold(int value) {
		this.gold += value;
		SaveData();
	}

	/**
	 * 花费金币数量
	 * 
	 * @param value
	 *            数量
	 */
	public boolean spendGold(int value) {
		boolean enough = true;
		// Unlike addGold, a successful spend is not saved here.
		if (this.gold >= value) {
			this.gold -= value;
		} else {
			// With too little gold nothing is deducted and a tip is shown. Its OK button opens the
			// shop.
			GamePlat.tip.ShowTip(Lan.goldLack, new TipListener() {
				@Override
				public void ClickOk() {
					GameCover.instance.doTranState(GameCover.GAME_SHOP);
				}

				@Override
				public void ClickCancel() {

				}
			}, FairyTip.DOUBLEBUTTON);
			enough = false;
		}
		return enough;
	}

	public int getGold() {
		return gold;
	}

	/**
	 * 获得道具
	 * 
	 * @param id
	 *            道具编号
	 */
	public void addProps(int id) {
		propsData[id]++;
	}

	/**
	 * 返回道具数量
	 * 
	 * @param id
	 *            道具编号
	 * @return 数量
	 */
	public int getProps(int id) {
		return propsData[id];
	}

	/**
	 * 使用道具
	 * 
	 * @param id
	 *            道具编号
	 */
	public boolean useProps(int id) {
		boolean used = false;
		if (propsData[id] > 0) {
			propsData[id]--;
			used = true;
		}
		return used;
	}

	/**
	 * 是否拥有此道具
	 * 
	 * @param id
	 *            道具编号
	 * @return 是否
	 */
	public boolean isHaveProps(int id) {
		boolean is = false;
		if (propsData[id] > 0) {
			is = true;
		}
		return is;
	}

	/**
	 * 设置主角ID
	 * 
	 * @param heroId
	 *            角色编号
	 */
	public void setHeroId(byte heroId) {
		HeroId = heroId;
	}

	public byte getHeroId() {
		return HeroId;
	}

	/** 威力 */
	public void addBombPower() {
		// Raises the current hero's level by one and holds it at BOMB_MAX_LEVEL, so a call at 5
		// leaves it at 5.
		heroData[HeroId][BOMB_POWER]++;
		if (heroData[HeroId][BOMB_POWER] > BOMB_MAX_LEVEL)
			heroData[HeroId][BOMB_POWER] = BOMB_MAX_LEVEL;
	}

	public int getBombPower() {
		return heroData[HeroId][BOMB_POWER];
	}

	/** 数量 */
	public void addBombNumber() {
		heroData[HeroId][BOMB_NUMBER]++;
		if (heroData[HeroId][BOMB_NUMBER] > BOMB_MAX_LEVEL)
			heroData[HeroId][BOMB_NUMBER] = BOMB_MAX_LEVEL;
	}

	public int getBombNumber() {
		return heroData[HeroId][BOMB_NUMBER];
	}

	/** 速度 */
	public void addBombSpeed() {
		heroData[HeroId][BOMB_SPEED]++;
		if (heroData[HeroId][BOMB_SPEED] > BOMB_MAX_LEVEL)
			heroData[HeroId][BOMB_SPEED] = BOMB_MAX_LEVEL;
	}

	public int getBombSpeed() {
		return heroData[HeroId][BOMB_SPEED];
	}

	/** 引爆 */
	public void openBombTime() {
		// Time, kick and eye are flags set to 1, not levels.
		heroData[HeroId][BOMB_TIME] = 1;
	}

	/** 诗裤卡 */
	public void openKickFlag() {
		heroData[HeroId][BOMB_KICK] = 1;
	}

	/** 透视眼 */
	public void openEyeFlag() {
		heroData[HeroId][BOMB_EYE] = 1;
	}

	public int getHeroData(byte dataId) {
		return heroData[HeroId][dataId];
	}

	/**
	 * 设置最好成绩
	 * 
	 * @param mission
	 *            哪一关开始
	 * @param star
	 *            星级成绩
	 */
	public void setMissionStar(int mission, int star) {
		// Keeps only the best rating, so a stored 3 stays when 2 arrives. Stars outside 1 to 5 and
		// missions outside 1 to starData.length are ignored.
		if (star < 1 || star > 5 || mission < 1 || mission > starData.length) {
			return;
		} else if (starData[mission - 1] < star) {
			starData[mission - 1] = star;
		}
	}

	/**
	 * 获得某关星级成绩
	 * 
	 * @param mission
	 *            哪一关
	 * @return 得到的星级
	 */
	public int getMission(int mission) {
		// mission is 1-based and is not range-checked.
		return starData[mission - 1];
	}

	/** 保存关卡进度数据数据 */
	public void SaveData() {
		DataOutputStream dos = null;
		try {
			if (!Gdx.files.local(RootSuff).exists()) {
				// 先创建目录路径
				Gdx.files.local(RootSuff).mkdirs();
			}

			// write(false) replaces the file instead of appending.
			dos = new DataOutputStream(Gdx.files.local(gameStore).write(false));
			// 写入文件
			dos.writeInt(gold);
			dos.writeInt(reachMission);
			dos.writeInt(playMission);
			for (int i = 0; i < propsData.length; i++) {
				dos.writeInt(propsData[i]);
			}

			dos.writeByte(HeroId);

			for (int i = 0; i < heroData.length; i++) {
				for (int j = 0; j < heroData[i].length; j++) {
					dos.writeInt(heroData[i][j]);
				}
			}

			for (int i = 0; i < starData.length; i++) {
				dos.writeInt(starData[i]);
			}

			dos.writeBoolean(isBuyOne);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dos != null)
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		System.out.println("save success!");
	}

	/** 获得关卡进度数据 */
	public void LoadData() {
		DataInputStream dis = null;
		try {
			// If the file is missing or short, the exception is printed and any field not yet read
			// keeps its earlier value.
			dis = new DataInputStream(Gdx.files.local(gameStore).read());
			// 读出文件
			gold = dis.readInt();
			reachMission = dis.readInt();
			playMission = dis.readInt();

			for (int i = 0; i < propsData.length; i++) {
				propsData[i] = dis.readInt();
			}

			HeroId = dis.readByte();
			for (int i = 0; i < heroData.length; i++) {
				for (int j = 0; j < heroData[i].length; j++) {
					heroData[i][j] = dis.readInt();
				}
			}

			for (int i = 0; i < starData.length; i++) {
				starData[i] = dis.readInt();
			}
			isBuyOne = dis.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null)
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		System.out.println("load success!");
	}

	/** 保存游戏配置数据 */
	public void SaveDataConfig() {
		DataOutputStream dos = null;
		try {
			if (!Gdx.files.local(RootSuff).exists()) {
				// 先创建目录路径
				Gdx.files.local(RootSuff).mkdirs();
			}

			dos = new DataOutputStream(
					Gdx.files.local(configStore).write(false));
			// Only one flag is stored, and LoadDataConfig applies it to both music and sound.
			dos.writeBoolean(FairyMusic.MusicFlag);
			dos.writeInt(controlID);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dos != null)
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		System.out.println("save success!");
	}

	/** 获得游戏配置数据 */
	public void LoadDataConfig() {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(Gdx.files.local(configStore).read());
			boolean flag = dis.readBoolean();
			FairyMusic.setMusicFlag(flag);
			FairySound.setSoundFlag(flag);
			controlID = dis.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null)
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		System.out.println("load success!");
	}
}
