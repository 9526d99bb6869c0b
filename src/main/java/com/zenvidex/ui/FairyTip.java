/*
 * Shows a modal prompt over a dimmed screen in one of three layouts: a message with OK and cancel,
 * a message with one OK, or a shop panel with two buttons. ShowTip picks the layout and the
 * listener, PressDown records which button is held so that Paint can draw it pressed, and
 * ReleaseUp hides the tip and calls the listener's ClickOk or ClickCancel for the button under the
 * release point. The button hit areas come from rectangles stored in frames 0, 3 and 6 of an
 * animation file chosen by Const.lan.
 */
package com.zenvidex.ui;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.sound.FairySound;
import com.zenvidex.util.FRect;

public class FairyTip {
	private int state = 0;
	
	public static final int DOUBLEBUTTON = 0x01;
	public static final int SINGLEBUTTON = 0x02;
	public static final int SHOP = 0x03;
	public boolean isShow = false;
	/**
	 * Index of the button currently held, or -1 for none; it only affects how Paint draws the
	 * buttons.
	 */
	private int TipState = -1;
	private FairyPlayer player;
	private FRect[] area;
	private FRect[] area2;
	private FRect[] area3;
	private TipListener back;
	private String Message;
	public FairyTip() {
		if(Const.lan == 1){
		player = new FairyPlayer(Const.SpritePath+"Tip.ani", true);
		}else{
			player = new FairyPlayer(Const.SpritePath+"Tip-en.ani", true);	
		}
		// area holds the text box at 0 and the two buttons at 1 and 2; area2[1] is the single
		// button; area3[0] and area3[1] are the shop's cancel and OK buttons.
		area = player.getFrame(0).getRectangles();
		area2 = player.getFrame(3).getRectangles();
		area3 = player.getFrame(6).getRectangles();
		
	}
	
	public void Paint(Graphics g){
		
		if(isShow){
			g.setColorRender(0, 0, 0, 0.5f);
			g.fillRect(0f, 0f, Const.StageWidth, Const.StageHeight);
			switch (state) {
			case DOUBLEBUTTON:
				
				player.getFrame(0).paint(g);
				if(Const.lan == 1){
					g.setFontSize(23, 0);
					g.drawString(g,Message, area[0].x,area[0].y, area[0].width-5,0,1, 0xff000000,0xffffff,1);
				}else{
					g.setFontSize(18, 0);
					g.drawString(g,Message, area[0].x,area[0].y, area[0].width-5,0,1, 0xff000000,0xffffff,1);
				}
				// Frames 4 and 5 are the pressed versions of button frames 2 and 3.
				if(TipState==1){
					player.getFrame(4).paint(g, area[1].CentleX(), area[1].CentleY());
				}else{
					player.getFrame(2).paint(g,area[1].CentleX(), area[1].CentleY());
				}
				if(TipState==2){
					player.getFrame(5).paint(g,area[2].CentleX(), area[2].CentleY());
				}else{
					player.getFrame(3).paint(g,area[2].CentleX(), area[2].CentleY());
				}
				break;
			case SINGLEBUTTON:
				player.getFrame(0).paint(g);
				if(Const.lan == 1){
					g.setFontSize(23, 0);
					g.drawString(g,Message, area[0].x,area[0].y, area[0].width-5,0,1, 0xff000000,0xffffff,1);
				}else{
					g.setFontSize(18, 0);
					g.drawString(g,Message, area[0].x,area[0].y, area[0].width-5,0,1, 0xff000000,0xffffff,1);
				}
				
				if(TipState==1){
					player.getFrame(4).paint(g, area2[1].CentleX(), area2[1].CentleY());
				}else{
					player.getFrame(2).paint(g,area2[1].CentleX(), area2[1].CentleY());
				}
				
				break;
			case SHOP:
				player.getFrame(6).paint(g);
				// The held shop button is drawn through the paint overload that takes 0.95f,
				// 0.95f, 0, true instead of the plain one.
				if(TipState==0){
					player.getFrame(8).paint(g,area3[0].CentleX(), area3[0].CentleY(),0.95f,0.95f,0,true);
				}else{
					player.getFrame(8).paint(g,area3[0].CentleX(), area3[0].CentleY());
				}
				if(TipState==1){
					player.getFrame(7).paint(g,area3[1].CentleX(), area3[1].CentleY(),0.95f,0.95f,0,true);
				}else{
				player.getFrame(7).paint(g,area3[1].CentleX(), area3[1].CentleY());
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	public boolean PressDown(float x, float y){
		// Returns true only when the touch lands on a button; touches elsewhere on the shown tip
		// return false.
		boolean result = false;
		if(isShow){
			switch (state) {
			case DOUBLEBUTTON:
				if(area[1].contains(x, y)){ 
					TipState = 1;
					result = true;
				}else 
				if(area[2].contains( x, y)){
					TipState = 2;
					result = true;
				}
				break;
			case SINGLEBUTTON:
				if(area2[1].contains(x, y)){
					TipState = 1;
					result = true;
				}
				break;
			case SHOP:
				if(area3[0].contains(x,y)){
					TipState = 0;
					result = true;
				}else 
					if(area3[1].contains(x,y)){
						TipState = 1;
						result = true;
					}
				break;

			default:
				break;
			}
		}
		return result;
	}
	
	public boolean ReleaseUp(float x, float y){
		boolean result = false;
		if(isShow){
			// Any release clears the pressed look, even one off the buttons; the action follows
			// the release point, not the button that was pressed.
			TipState = -1;
			switch (state) {
			case DOUBLEBUTTON:
				if(area[1].contains(x, y)){ 
					// isShow is cleared before the listener runs, so a listener that calls ShowTip
					// keeps the new tip visible.
					isShow = false;
					if(back!=null)
					{back.ClickOk();}
					FairySound.PlaySound(19);
					result = true;
				}else 
				if(area[2].contains( x, y)){
					isShow= false;
					if(back!=null)
					{back.ClickCancel();}
					FairySound.PlaySound(19);
					result = true;
				}
				break;
			case SINGLEBUTTON:
				if(area2[1].contains(x, y)){
					isShow = false;
					if(back!=null)
					{back.ClickOk();}
					FairySound.PlaySound(19);
					result = true;
				}
				break;
			case SHOP:
				if(area3[1].contains(x,y)){
					isShow = false;
					if(back!=null)
					{back.ClickOk();}
					FairySound.PlaySound(19);
					result = true;
				}else 
					if(area3[0].contains(x,y)){
						isShow = false;
						if(back!=null)
						{back.ClickCancel();}
						FairySound.PlaySound(19);
						result = true;
					}
				break;

			default:
				break;
			}
		}
		return result;
	}
	public void ShowTip(String message,TipListener back, int TipId){
		// A null listener is allowed, and releases then just hide the tip; a TipId other than the
		// three constants shows only the dimmed overlay and ignores touches.
		this.Message = message;
		this.back = back;
		isShow = true;
		state = TipId;
		FairySound.PlaySound(19);
		
	}


}
