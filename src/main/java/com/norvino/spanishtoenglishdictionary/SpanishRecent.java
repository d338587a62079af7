/*
 * Fragment that lists Spanish recent words from DBManager's Spanish recent rows. GetRecentWords
 * loads recentData and copies each row's word, in the same order, into singleName, which backs the
 * list, so a position indexes both. A tap opens DictionaryDetailActivity with the word and
 * language set to false. A long press confirms, deletes that word through RemoveSpanishRecentWord,
 * reloads and rebinds. An empty result shows a message in place of the list.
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

public class SpanishRecent extends Fragment{
  public View rootview;
  public ListView lv ;
  public int Position;
  /**
   * Kept in the same order as recentData by GetRecentWords, so list positions map directly to
   * rows.
   */
  private String[] singleName;
  private Parcelable state;
  /**
   * The activity captured in onCreateView, used later by the delete dialog and its DBManager.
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
    rootview=inflater.inflate(R.layout.french_recent, container, false);
    lv=(ListView)rootview.findViewById(R.id.recent_listview);
    msgText = (TextView)rootview.findViewById(R.id.favorite_msg);
    // Fills singleName before the adapter below wraps it.
    GetRecentWords();
    ArrayAdapter<String> listAdapter=new ArrayAdapter<String>(getActivity (),R.layout.recent_persian, R.id.detail_data_text,singleName);
    // With no rows, the message is shown and no adapter is set.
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
        DeleteAlertBox(pos);
        // Consuming the long press keeps a normal click from also firing.
        return true;
      }
    });

    lv.setOnItemClickListener(new AdapterView.OnItemClickListener () {
                                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                                  Intent in=new Intent(getActivity (),DictionaryDetailActivity.class);
                                  // Passes false as the language flag together with the word for
                                  // the detail screen.
                                  in.putExtra("language",false);
                                  in.putExtra("record_word",recentData.get(position).getWord());
                                  startActivity(in);
                                }
                              }
    );

    return rootview;
  }

  /**
   * Reads every row of GetAllRecentSpanish, then closes the cursor and its database. An empty
   * cursor yields an empty list.
   */
  public ArrayList<DictionaryData> GetRecentData(){
    ArrayList<DictionaryData> recentData = new ArrayList<DictionaryData>();
    DBManager dbManager = new DBManager(getActivity ());
    Cursor cursor= dbManager.GetAllRecentSpanish();
    if (cursor != null && cursor.moveToFirst()) {
      // The list is always empty here, so clearing it changes nothing before the rows are added.
      recentData.clear();
      do {
        DictionaryData data =new DictionaryData();

        // The column roles are the reverse of the English list: the Meaning column becomes the
        // displayed word and FLD_WORD becomes the hint. For example, a row whose Meaning column
        // holds "casa" shows "casa".
        data.setLanguage(false);
        data.setHint(cursor.getString(cursor.getColumnIndex(DBManager.FLD_WORD)));
        data.setWord(cursor.getString(cursor.getColumnIndex("Meaning")));
        data.setFavorite(cursor.getInt(cursor.getColumnIndex(DBManager.FLD_FAVOURITE)));
        data.setRecent(cursor.getInt(cursor.getColumnIndex("recentwords")));
        recentData.add(data);

      } while (cursor.moveToNext());
    }
    cursor.close();
    dbManager.close();
    return recentData;
  }
  /**
   * Rebuilds both arrays from the database, at creation and after each delete.
   */
  protected void GetRecentWords() {
    recentData=GetRecentData();
    singleName =new String[recentData.size()];
    for (int i = 0; i < recentData.size(); i++) {
      singleName[i] = recentData.get(i).getWord();
    }
  }
  /**
   * Deletes by the stored word text, which is the Meaning-column value read in GetRecentData. NO
   * only closes the dialog.
   */
  private void DeleteAlertBox(final int Position) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(c);
    alertDialog.setMessage("Do you want to delete selected word?");
    alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        // Read before GetRecentWords replaces recentData, so the word matches the long-pressed
        // row.
        String selectedItem =recentData.get(Position).getWord();
        new DBManager(c).RemoveSpanishRecentWord(selectedItem);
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
