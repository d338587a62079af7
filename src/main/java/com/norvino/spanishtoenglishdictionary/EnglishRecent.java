/*
 * Fragment that lists the English recent-word rows from DBManager. GetRecentWords loads the rows
 * into recentData and copies their words, in the same order, into singleName, which backs the list
 * adapter, so a list position indexes both. A tap opens DictionaryDetailActivity for that word. A
 * long press asks for confirmation, deletes the word from the database, reloads both arrays and
 * rebinds the list. With no rows, a message is shown in place of the list.
 */
package com.norvino.spanishtoenglishdictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryData;
import com.norvino.spanishtoenglishdictionary.activity.DictionaryDetailActivity;

import java.util.ArrayList;

public class EnglishRecent extends Fragment{
  public View rootview;
  public ListView lv ;
  public int Position;
  /**
   * Parallel to recentData: index i in one always describes the same row as index i in the other,
   * because both are rebuilt together in GetRecentWords.
   */
  private String[] singleName;
  private Parcelable state;
  /**
   * The hosting activity, captured in onCreateView. The delete dialog and its DBManager use it
   * later, from click callbacks.
   */
  public Context c ;
  private TextView msgText ;
  private ArrayList<DictionaryData> recentData;
  ArrayList<String> recents;
  ArrayList<DictionaryData> favItemsList = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    c=getActivity ();
    rootview=inflater.inflate(R.layout.english_recent, container, false);
    lv=(ListView)rootview.findViewById(R.id.recent_listview);
    msgText = (TextView)rootview.findViewById(R.id.favorite_msg);
    // Must run before the adapter is built, because the adapter wraps singleName.
    GetRecentWords();
    ArrayAdapter<String> listAdapter=new ArrayAdapter<String>(getActivity (),R.layout.recent_word, R.id.detail_data_text,singleName);
    // When the list is empty, the message is shown and no adapter is set.
    if (singleName.length <1){
      msgText.setText(R.string.no_recent_items);
      msgText.setVisibility(View.VISIBLE);
    }else{
      lv.setAdapter(listAdapter);
    }
    lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
    {
      @Override
      public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id)
      {
        final int pos = position;
        // Returning true consumes the long press, so a normal click does not also fire for the
        // same gesture.
        DeleteAlertBox(pos);
        return true;
      }
    });

    lv.setOnItemClickListener(new AdapterView.OnItemClickListener () {
                                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                  Intent in=new Intent(getActivity (),DictionaryDetailActivity.class);
                                  // The tapped position indexes recentData directly, which relies
                                  // on the adapter having been built from singleName in the same
                                  // order.
                                  in.putExtra("record_word",recentData.get(position).getWord());
                                  startActivity(in);
                                }
                              }
    );
    return rootview;
  }

  /**
   * Reads every row of GetAllRecentEng, then closes the cursor and its database. An empty cursor
   * yields an empty list. The word comes from FLD_WORD, the hint from "Meaning", and the language
   * flag is true.
   */
  public ArrayList<DictionaryData> GetRecentData(){
    ArrayList<DictionaryData> recentData = new ArrayList<DictionaryData>();
    DBManager dbManager = new DBManager(getActivity ());
    Cursor cursor= dbManager.GetAllRecentEng();
    // moveToFirst returns false for an empty cursor, so the loop is skipped and an empty list is
    // returned.
    if (cursor != null && cursor.moveToFirst()) {
      recentData.clear();
      do {
        DictionaryData data =new DictionaryData();
        data.setWord(cursor.getString(cursor.getColumnIndex(DBManager.FLD_WORD)));
        data.setHint(cursor.getString(cursor.getColumnIndex("Meaning")));
        // The favourite and recent values are copied as raw integers from their columns.
        data.setFavorite(cursor.getInt(cursor.getColumnIndex(DBManager.FLD_FAVOURITE)));
        data.setRecent(cursor.getInt(cursor.getColumnIndex("recentwords")));
        data.setLanguage(true);
        recentData.add(data);

      } while (cursor.moveToNext());
    }
    cursor.close();
    dbManager.close();
    return recentData;
  }
  /**
   * Replaces both arrays with fresh database content. It runs at creation and again after each
   * delete.
   */
  protected void GetRecentWords() {
    recentData=GetRecentData();
    singleName =new String[recentData.size()];
    for (int i = 0; i < recentData.size(); i++) {
      singleName[i] = recentData.get(i).getWord();
    }
  }
  /**
   * Deletes by the word's text, not by position. YES removes the word, reloads and rebinds the
   * list; NO only closes the dialog.
   */
  private void DeleteAlertBox(final int Position) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);
    alertDialog.setMessage("Do you want to delete selected word?");
    alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        // The word is read before GetRecentWords replaces recentData, so it belongs to the row the
        // user long-pressed.
        String selectedItem =recentData.get(Position).getWord();
        new DBManager(c).RemoveRecentWord(selectedItem);
        GetRecentWords();
        displayRecent(singleName);
        dialog.dismiss();
      }
    });
    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    alertDialog.show();
  }
  @SuppressWarnings("unchecked")
  public void displayRecent(String[] s2){
    try {
      ArrayAdapter<String> listAdapter;
      listAdapter = new ArrayAdapter<String>(getActivity (),R.layout.recent_word, R.id.detail_data_text,s2);
          lv.setAdapter(listAdapter);
      if(s2.length <1){
        msgText.setText(R.string.no_recent_items);
        msgText.setVisibility(View.VISIBLE);
      }
      if ( state != null) {
        lv.onRestoreInstanceState(state);
      }
    }catch (Exception e) {

    }
  }
}
