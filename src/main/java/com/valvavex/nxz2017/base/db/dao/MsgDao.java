/*
 * Stores and reads message rows in the msg table through a DBOpenHelper created for each DAO
 * instance: insert writes one row, queryAll turns every row into a MsgPo, and deleteAll empties
 * the table. Each method takes its own database handle from the helper, so the methods can be
 * called in any order.
 */
package com.valvavex.nxz2017.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvavex.nxz2017.base.db.DBOpenHelper;
import com.valvavex.nxz2017.base.db.entity.MsgPo;
import com.valvavex.nxz2017.vo.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc Msg db
 */
public class MsgDao {
    private DBOpenHelper helper;

    public MsgDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * 插入消息信息
     *
     * @param msg 消息
     */
    public void insert(Msg msg) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every row inserted here gets rid 0, and only the title comes from the message.
        values.put("rid", "0");
        values.put("title", msg.getNOTICETITLE());
        db.insert("msg", "id", values);
        db.close();
    }

    /**
     * 清空消息信息
     */
    public void deleteAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("delete from msg");
    }

    /**
     * 从数据库查询记录数据信息
     */
    public List<MsgPo> queryAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<MsgPo> list = new ArrayList<MsgPo>();
        Cursor cursor = db.rawQuery("select rid,title from msg", null);
        while (cursor.moveToNext()) {
            // Column indexes follow the select list, with 0 as rid and 1 as title; an empty table
            // gives an empty list, not null.
            list.add(new MsgPo(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return list;
    }


}
