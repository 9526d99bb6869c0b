/*
 * Shared game tables: a block size, a banner height, alpha and scale sequences, map asset names,
 * and several fixed arrays. One group of arrays has 40 entries each, matching the 4×10 map names.
 * Another group of three arrays has nine entries each, so they can be read with one shared index.
 */
package com.zenvidex.Bomb;

public class GameConst {
	public static final int BlockWidth = 56;
	public static final int BlockHeight = 56;
	
	public static final int Banner = 70;
	
	/**
	 * Alpha sequence that rises from 0.1 to 1, falls back to 0, then rises again to 1.0 before a
	 * final 0.
	 */
	public static float[] butAlpha = {0.1f,0.15f,0.2f,0.25f,0.3f,0.35f,0.4f,0.45f,0.5f,0.55f,0.6f,0.65f,0.7f,0.75f,0.8f,0.85f,0.9f,0.95f,1f,
		                              1f,0.95f,0.9f,0.85f,0.8f,0.75f,0.7f,0.65f,0.6f,0.55f,0.5f,0.45f,0.4f,0.35f,0.3f,0.25f,0.2f,0.15f,0.1f,0.05f,0f,
		                              0f,0.1f,0.15f,0.2f,0.25f,0.3f,0.35f,0.4f,0.45f,0.5f,0.55f,0.6f,0.65f,0.7f,0.75f,0.8f,0.85f,0.9f,0.95f,1.0f,0f};
	
	/**
	 * Symmetric pulse over 13 entries: 0.1 up to 1 and back down to 0.1.
	 */
	public static float[] redHp={0.1f,0.3f,0.5f,0.7f,0.8f,0.9f,1f,0.9f,0.8f,0.7f,0.5f,0.3f,0.1f};
	
	/**
	 * Scale that shrinks from 2.0 to 1.0 over 12 entries, with a half-size last step of 1.1, 1.05,
	 * 1.0.
	 */
	public static final float[] butZoombut={2.0f,1.9f,1.8f,1.7f,1.6f,1.5f,1.4f,1.3f,1.2f,1.1f,1.05f,1.0f};
	
    /**
     * Indexed as [row][column]: 4 rows of 10 names, 40 in all.
     */
    public final static String[][] mapPath={
		 {"map101","map102","map103","map104","map105","map106","map107","map108","map109","map110"},                         
		{"map201","map202","map203","map204","map205","map206","map207","map208","map209","map210"},
		{"map301","map302","map303","map304","map305","map306","map307","map308","map309","map310"},
		{"map401","map402","map403","map404","map405","map406","map407","map408","map409","map410"}
		};
    
	/**
	 * `propsLimit`, `propsPrice` and `sellPropsId` each hold nine entries, so one index reaches
	 * the same position in all three.
	 */
	public final static int propsLimit[]={3,3,3,3,1,1,2,1,1};
	/**
	 * 40 rows of four ints. In every row the first value is 0 or 1, the second is 0 to 2, the
	 * third is 0 to 9, and the fourth ranges from 70 to 500.
	 */
	public final static int weatherState[][]={{0,0,0,150},{1,0,0,120},{1,1,0,160},{0,0,1,160},{0,1,1,130},
		                                      {1,2,1,90} ,{0,2,1,70} ,{0,1,2,90} ,{1,0,2,110},{1,2,2,110},
		                                      {0,0,3,133},{0,1,3,100},{1,1,3,90} ,{1,0,4,100},{1,0,4,125},
		                                      {0,2,4,130},{1,2,4,80} ,{0,0,5,100},{1,1,5,110},{1,2,5,140},
		                                      
		                                      {0,0,6,145},{1,0,6,125},{1,1,6,150},{0,0,7,135},{0,1,7,155},
		                                      {1,0,7,135},{0,2,7,90} ,{0,0,8,135},{1,2,8,135},{1,2,8,200},
		                                      {0,0,7,150},{1,0,7,150},{0,1,7,200},{1,0,8,200},{0,1,8,140},
		                                      {1,0,8,190},{0,1,8,200},{1,2,9,300},{1,2,9,400},{1,2,9,500}
		                                      }; 
	
    public final static int[] propsPrice={40,50,40,100,80,80,30,55,45};
    
    public final static int[] sellPropsId={3,9,8,10,7,13,6,12,11};
    

    /**
     * 40 entries, each 0 or 1. The same ten-entry pattern is repeated four times, one block per
     * row of `mapPath`.
     */
    public static byte[] heroKind={0,0,1,0,0,1,0,1,1,0,0,0,1,0,0,1,0,1,1,0,0,0,1,0,0,1,0,1,1,0,0,0,1,0,0,1,0,1,1,0};
}
