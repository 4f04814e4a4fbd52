/*
 * Keeps one row per shop rid in the shops table. insert adds a shop with num 0 only if its rid is
 * not yet present, and updateShopsNum changes num only for a rid that already exists. Both checks
 * call isExistShops, which opens and closes its own handle before the write opens another. delete
 * and deleteAll work on the search table, not on shops.
 */
package com.valvavex.nxz2017.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvavex.nxz2017.base.db.DBOpenHelper;
import com.valvavex.nxz2017.base.db.entity.Shops;
import com.valvavex.nxz2017.vo.SaleListVo;

/**
 * Desc 数据访问类
 *
 */
public class ShopsDao {
    private DBOpenHelper helper;

    public ShopsDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * 插入商铺信息（已存在则跳过）
     *
     * @param sale 商铺
     */
    public void insert(SaleListVo.SaleVo sale) {
        // Because of this check, calling insert twice for rid 7 leaves one row, and its num is not
        // reset to 0.
        if (isExistShops(sale.getRID())) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("rid", sale.getRID());
        values.put("num", 0);
        values.put("name", sale.getSHOPNAME());

        db.insert("shops", "id", values);
        db.close();
    }

    /**
     * 查询商铺是否存在
     *
     * @param id 商铺rid
     */
    public boolean isExistShops(int id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id from shops where rid =" + id, null);
        // True when at least one row matches; on an empty result moveToNext returns false.
        boolean result = cursor.moveToNext();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 更新已存在商铺的数量
     *
     * @param shops 商铺
     */
    public void updateShopsNum(Shops shops){
        // An unknown rid returns without writing, so this method never creates a row and insert
        // has to run first.
        if (!isExistShops(shops.getRid())) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("num", shops.getNum());
        // The rid is bound as a text argument, so rid 12 is passed as "12".
        db.update("shops", values, "rid=?", new String[]{"" + shops.getRid()});
        db.close();

    }

    /**
     * 删除查询信息
     *
     * @param id 关键字id
     */
    public void delete(int id) {

        SQLiteDatabase db = helper.getReadableDatabase();
        // Removes the search row with this id; an id that matches no row deletes nothing.
        db.execSQL("delete from search where id=" + id);
    }

    /**
     * 清空查询信息
     */
    public void deleteAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("delete from search");
    }


}
