/*
 * Stores search keywords as LitePal rows, with helpers to read all of them, wipe them, or add one
 * that is not already stored. Duplicates are detected in memory by scanning every stored row.
 */
package com.dralero.cpa.im.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchHistory extends DataSupport {
    public long id;
    public String keyword;

    public static void clear()
    {
        DataSupport.deleteAll(SearchHistory.class);
    }
    public static List<SearchHistory> getDatas(){
        List<SearchHistory> bks = DataSupport.findAll(SearchHistory.class);
        if (bks == null)
            bks = new ArrayList<>();
        return bks;
    }
    /**
     * Returns false without saving when an equal keyword is already stored; otherwise returns the
     * result of save(). The check is an exact, case-sensitive String.equals.
     */
    public static boolean add(String keyword){
        boolean result=true;
        List<SearchHistory> bks = getDatas();
        for (int i = 0; i < bks.size(); i++) {
            if(bks.get(i).keyword.equals(keyword)){
                result=false;
            }
        }
        if(result){
            SearchHistory searchHistory=new SearchHistory();
            searchHistory.keyword=keyword;
            result=searchHistory.save();
        }
        return result;
    }
}
