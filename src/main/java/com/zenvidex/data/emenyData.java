/*
 * Loads the enemy table from a binary data file into the static data array, one entry per row, so
 * read must run before data is used. On any read error the stack trace is printed, and data may be
 * left unset or only partly filled.
 */
package com.zenvidex.data;

import com.zenvidex.Const.Const;
import com.zenvidex.io.FairyIO;

import java.io.DataInputStream;
import java.io.InputStream;

public class emenyData {

	public static emenyDataData[] data ;
	public static class emenyDataData{

		public int ai;public int enemyId;//怪物表id
		public int maxHp;//最大血量
		public float speed;//移动速度
		public String name;//怪物的名字
	}
	public static void read(){
		try(InputStream is = FairyIO.getFileHandle(Const.DataPath+"emenyData.dats").read();
	 		DataInputStream dis = new DataInputStream(is)){
	 		// The header is two ints, the row count and then the column count; each row then holds
	 		// id int, name UTF, maxHp int, speed float and ai int, and the reads below must keep
	 		// that order.
	 		int line = dis.readInt();
			dis.readInt();//列数，未使用
			data = new emenyDataData[line];
			for(int i = 0; i < line; i ++)
			{
				emenyDataData tp = new emenyDataData();
				tp.enemyId= dis.readInt();
				tp.name= dis.readUTF();
				tp.maxHp= dis.readInt();
				tp.speed = dis.readFloat();
				tp.ai = dis.readInt();
				data[i] = tp;
			}
	 		
		}catch(Exception e){e.printStackTrace();}
	}
}
