/*
 * Stores one game save row in an SQLite table and copies it to and from the static fields of Db.
 * The constructor opens the database straight away, and onCreate seeds row _id 1 when the database
 * file is first made. updateData and update write single columns of that row. getFirstNumber and
 * loadData read the row back through the helper, and the encode and decode methods turn byte
 * arrays into digit strings and back.
 */
package com.galleren.android.Toilet_lite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Record {
	public SQLiteDatabase db;
	public DatabaseHelper dbHelper;
	
	private final String DATABASE_NAME="record.db";
	public final int DATABASE_VERSION=1;
	
	private final String TABLE_NAME="toilet";
	
	/**
	 * The table has 17 columns, and the INSERT in onCreate gives values by position, so both must
	 * change together.
	 */
	private final String CREATE_TABLE="CREATE TABLE " + TABLE_NAME + " (" + "_id" + 
	           " INTEGER,score INTEGER,stage INTEGER,levelOfSkill TEXT,levelOfSoldier1" + 
	           " TEXT,levelOfSoldier2 TEXT,levelOfSoldier3 TEXT,state1" + 
	           " TEXT,state2 TEXT,state3 TEXT,node INTEGER,"+ 
	           "temp INTEGER,language INTEGER,payment INTEGER," +
	           "temp1 TEXT,temp2 TEXT,temp3 TEXT);";
	
	private Context context=null;
	
	public Record(Context c){
		context=c;open();
		}
	
	public void open(){
		dbHelper=new DatabaseHelper(context);
		db=dbHelper.getWritableDatabase();
		}
	
	public void getFirstNumber(){
		dbHelper.getId(db,1,1);
		}
	
	public void loadData(){	
		dbHelper.onUpgrade(db, 1, 1);
	}

	/**
	 * Writes each column of row 1 with its own UPDATE statement, and soldier and state must hold
	 * at least three entries.
	 */
	public void updateData(final int sc,final int st,final String skill, final String[] soldier,final String[] state,final int node,final int temp){
		db.execSQL("UPDATE toilet SET score=\""+sc+"\"WHERE _id=1;");
		db.execSQL("UPDATE toilet SET stage=\""+st+"\"WHERE _id=1;");
		db.execSQL("UPDATE toilet SET levelOfSkill=? WHERE _id=1;",new Object[]{skill});
		db.execSQL("UPDATE toilet SET levelOfSoldier1=? WHERE _id=1;",new Object[]{soldier[0]});
		db.execSQL("UPDATE toilet SET levelOfSoldier2=? WHERE _id=1;",new Object[]{soldier[1]});
		db.execSQL("UPDATE toilet SET levelOfSoldier3=? WHERE _id=1;",new Object[]{soldier[2]});
		db.execSQL("UPDATE toilet SET state1=? WHERE _id=1;",new Object[]{state[0]});
		db.execSQL("UPDATE toilet SET state2=? WHERE _id=1;",new Object[]{state[1]});
		db.execSQL("UPDATE toilet SET state3=? WHERE _id=1;",new Object[]{state[2]});
		db.execSQL("UPDATE toilet SET node=\""+node+"\"WHERE _id=1;");
		db.execSQL("UPDATE toilet SET temp=\""+temp+"\"WHERE _id=1;");
		}

	/**
	 * Sets the language and payment columns of row 1.
	 */
	public void update(final byte language,final byte payment){
		db.execSQL("UPDATE toilet SET language=\""+language+"\"WHERE _id=1;");
		db.execSQL("UPDATE toilet SET payment=\""+payment+"\"WHERE _id=1;");
		}
	
	public void close(){
		// Closes the helper first and then the database handle taken from it.
		dbHelper.close();db.close();
		}
	
	/**
	 * Every row is sized by rs[0].length, so rs needs at least one row and all rows should share
	 * that length, while true becomes 1 and false becomes 0.
	 */
	public byte[][] booleanToByte(final boolean[][] rs){
		final byte[][] temp=new byte[rs.length][rs[0].length];
		for(int i=0;i<rs.length;i++){
			for(int j=0;j<rs[0].length;j++){
				if(rs[i][j])temp[i][j]=1;
				else temp[i][j]=0;
			}
		}
		return temp;
	}
	
	/**
	 * Only a value of exactly 1 becomes true, and any other byte becomes false.
	 */
	public boolean[] byteToBoolean(final byte[] in){
		final boolean[] temp=new boolean[in.length];
		for(int i=0;i<temp.length;i++){
			if(in[i]==1)temp[i]=true;
			else temp[i]=false;
		}
		return temp;
	}
	
	// Writes the binary digits of code (least significant first) into Db.node
	private void decode(int code) {
		// For example, 6 gives "011", which sets node[0] false and node[1] and node[2] true, while
		// a code of 0 leaves Db.node unchanged.
		String temp = "";
		while (code != 0) {
			temp += code % 2;
			code = code / 2;
		}
		for (int i = 0; i < temp.length(); i++) {
			if (temp.charAt(i) == '1')
				Db.node[i] = true;
			else
				Db.node[i] = false;
		}
	}
	
	/**
	 * Joins the decimal text of each byte, so {1,0,3} gives "103", and only values 0 to 9 take one
	 * character each, which is what decode(String,int) reads back.
	 */
	public String encode(final byte[] temp){
		String s="";
		for(int i=0;i<temp.length;i++)s+=Byte.toString(temp[i]);
		return s;
	}
	
	// Turns the first length digit characters of read into bytes; other characters become 0
	public byte[] decode(final String read,final int length){
		// Reading read.charAt(i) throws if read is shorter than length.
		final byte[] temp=new byte[length];
		for(int i=0;i<temp.length;i++){
			switch(read.charAt(i)){
			case '0':temp[i]=0;break;
			case '1':temp[i]=1;break;
			case '2':temp[i]=2;break;
			case '3':temp[i]=3;break;
			case '4':temp[i]=4;break;
			case '5':temp[i]=5;break;
			case '6':temp[i]=6;break;
			case '7':temp[i]=7;break;
			case '8':temp[i]=8;break;
			case '9':temp[i]=9;break;
			}
		}
		return temp;
	}
	
	public class DatabaseHelper extends SQLiteOpenHelper{

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null,DATABASE_VERSION);
		}

		//create the table and insert the default row
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE);
			// Seeds row _id 1 with score and stageMax from Db, -1 in the eight text columns from
			// levelOfSkill to state3, node -1, temp 0, language 1, payment 0 and -1 in temp1 to
			// temp3.
			db.execSQL("INSERT INTO " + TABLE_NAME+ " VALUES "+
					   "(" +1 +","+ Db.score+","+Db.stageMax+
					"," +-1 +","  +  -1 +"," + -1   + "," 
					+  -1+","  +  -1 +"," + -1   + "," + -1+"," + -1+","+
					0+","+1+",0,-1,-1,-1);");
		}
		
		/**
		 * Copies only temp, language and payment from the first row, and a payment value of 1
		 * becomes true.
		 */
		public void getId(SQLiteDatabase db, int oldVersion, int newVersion) {
		    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		    if(cursor!=null){
		    	// A new cursor sits before the first row, so move(1) goes to row one, and isFirst
		    	// is false when the table is empty.
		    	cursor.move(1);
		    	if(cursor.isFirst()){
		    		int temp=cursor.getColumnIndex("temp");
		    		Db.temp=(byte) cursor.getInt(temp);
					temp=cursor.getColumnIndex("language");
		    		Db.language=(byte) cursor.getInt(temp);
		    		temp=cursor.getColumnIndex("payment");
		    		Db.payment=(byte) cursor.getInt(temp)==1?true:false;
		    		}
		    	cursor.close();
		    	}
			}

		//load the saved row into Db
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		    if(cursor!=null){
		    	cursor.move(1);
		    	if(cursor.isFirst()){
		    		//根据字段名获取当前的列值
					int temp=cursor.getColumnIndex("score");
		    		Db.score=cursor.getInt(temp);
		    		temp=cursor.getColumnIndex("stage");
		    		Db.stageMax=(byte) cursor.getInt(temp);
		    		temp=cursor.getColumnIndex("levelOfSkill");
		    		String code=cursor.getString(temp);
		    		// Fields left empty keep their current values in Db.
		    		if(!"".equals(code)){
		    			Db.levelOfSkill=decode(code, 5);
		    			}
		    		for(int i=0;i<Db.levelOfSolider.length;i++){
		    			temp=cursor.getColumnIndex("levelOfSoldier"+(i+1));
		    			code=cursor.getString(temp);
		    			if(!"".equals(code)){
		    				Db.levelOfSolider[i]=decode(code, 5);
		    				}
		    			}
		    		// Each state column is read back as five digits, and only a 1 digit becomes
		    		// true.
		    		for(int i=0;i<Db.stateOfOpen.length;i++){
						temp = cursor.getColumnIndex("state" + (i + 1));
						code = cursor.getString(temp);
						if (!"".equals(code))
							Db.stateOfOpen[i] = byteToBoolean(decode(code, 5));
					}
		    		temp=cursor.getColumnIndex("node");
		    		Db.nodeCode=cursor.getInt(temp);
		    		// Calls the private decode(int), which spreads the bits of the stored node
		    		// integer over Db.node.
		    		decode(Db.nodeCode);
					temp = cursor.getColumnIndex("payment");
					Db.payment = ((byte) cursor.getInt(temp)) == 1 ? true
							: false;
					}
		    	cursor.close();
		    	}
			}
		
		}
	}
