/*
 * Builds a fixed, in-memory two-level list of groups and shows it in a vertical RecyclerView; each
 * group is a heading with its own list of names. onCreate inflates the layout and finds the
 * RecyclerView. It then hands the list from getDummyDataToPass to a RecyclerDataAdapter, which
 * renders one row per group. The list is built inside onCreate, so it is rebuilt each time the
 * activity is created again. Groups and names appear on screen in the order they are added.
 */
package com.melritia.user.melritia.view.courtesy;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.user.melritia.R;

import java.util.ArrayList;

/**
 * Hosts the grouped list. It keeps only two references, to itself as a Context and to the list
 * view, and both are set in onCreate.
 */
public class CourtesyActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate and read only when the layout manager is built, so it
     * never outlives the activity.
     */
    private Context mContext;
    /**
     * Stays null until onCreate has called setContentView and then findViewById.
     */
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so AppCompatActivity can set up its window before any
        // content view is attached.
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById runs, or the lookup below returns null
        // and the calls on the list fail.
        setContentView(R.layout.activity_courtesy);

        mContext = this;

        // The calls that follow assume the inflated layout contains a RecyclerView with this id.
        mRecyclerView = findViewById(R.id.recycler_view);

        // The adapter reads the list when it is constructed and again whenever a holder is
        // created, so the whole data set must exist first. getDummyDataToPass returns it complete,
        // with seven groups.
        RecyclerDataAdapter adapter = new RecyclerDataAdapter(getDummyDataToPass());
        // Without a layout manager, RecyclerView lays out no rows. LinearLayoutManager stacks the
        // group rows vertically, one per adapter position.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Once attached, the adapter reports 7 from getItemCount, and a row is bound for each
        // group that is visible.
        mRecyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again. The list is never modified after this point.
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Returns a new list of groups in display order, where each DummyParentDataItem pairs a
     * heading with its own ArrayList of DummyChildDataItem names. The groups hold 56, 55, 12, 11,
     * 14, 4 and 2 names. The largest, 56, sets how many name rows every adapter view holder
     * creates, because the holder sizes itself to the longest child list.
     */
    private ArrayList<DummyParentDataItem> getDummyDataToPass() {

        // The outer list's index becomes the adapter position, so a group added earlier appears
        // higher on screen.
        ArrayList<DummyParentDataItem> dummyParentDataItems = new ArrayList<>();

        // Each group gets a fresh child list, so no two parents share one. If one list were
        // reused, all groups holding it would show the same names.
        ArrayList<DummyChildDataItem> dummyChildDataItems1 = new ArrayList<>();
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 01"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 02"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 03"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 04"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 05"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 06"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 07"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 08"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 09"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 10"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 11"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 12"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 13"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 14"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 15"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 16"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 17"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 18"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 19"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 20"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 21"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 22"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 23"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 24"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 25"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 26"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 27"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 28"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 29"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 30"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 31"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 32"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 33"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 34"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 35"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 36"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 37"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 38"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 39"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 40"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 41"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 42"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 43"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 44"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 45"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 46"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 47"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 48"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 49"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 50"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 51"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 52"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 53"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 54"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 55"));
        dummyChildDataItems1.add(new DummyChildDataItem("Dr. Graduate 56"));

        // The first group goes in at position 0 with 56 names. As the largest group, it decides
        // the row count of every holder.
        dummyParentDataItems.add(new DummyParentDataItem("2014", dummyChildDataItems1));


        // Second group, with 55 names.
        ArrayList<DummyChildDataItem> dummyChildDataItems2 = new ArrayList<>();
        dummyChildDataItems2.add(new DummyChildDataItem("Student 01"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 02"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 03"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 04"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 05"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 06"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 07"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 08"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 09"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 10"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 11"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 12"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 13"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 14"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 15"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 16"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 17"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 18"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 19"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 20"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 21"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 22"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 23"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 24"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 25"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 26"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 27"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 28"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 29"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 30"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 31"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 32"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 33"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 34"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 35"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 36"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 37"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 38"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 39"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 40"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 41"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 42"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 43"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 44"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 45"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 46"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 47"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 48"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 49"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 50"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 51"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 52"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 53"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 54"));
        dummyChildDataItems2.add(new DummyChildDataItem("Student 55"));

        // Added after the first group, so it sits at position 1. When bound, only row 55 of its
        // holder is hidden.
        dummyParentDataItems.add(new DummyParentDataItem("2015", dummyChildDataItems2));


        // Third group, with 12 names.
        ArrayList<DummyChildDataItem> dummyChildDataItems3 = new ArrayList<>();
        // Each entry is copied as a whole into one TextView, so any extra text inside a name stays
        // in that row instead of forming a new one.
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 01,PhD"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 02"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 03"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 04"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 05"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 06"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 07"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 08"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 09"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 10"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 11"));
        dummyChildDataItems3.add(new DummyChildDataItem("Dr. Scholar 12"));

        // Position 2. Binding hides rows 12 through 55 and leaves 12 rows showing.
        dummyParentDataItems.add(new DummyParentDataItem("PG/PhD", dummyChildDataItems3));


        // Fourth group, with 11 names. At position 3, rows 11 through 55 are hidden.
        ArrayList<DummyChildDataItem> dummyChildDataItems4 = new ArrayList<>();
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 01 Dean CVAS Mannuthy"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 02"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 03"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 04"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 05"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 06"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 07"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 08"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 09"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 10"));
        dummyChildDataItems4.add(new DummyChildDataItem("Dr. Faculty Member 11"));

        // The heading is plain text from the parent item. Nothing in the adapter requires headings
        // to follow any format.
        dummyParentDataItems.add(new DummyParentDataItem("Faculty KVASU", dummyChildDataItems4));

        // Fifth group, with 14 names. Entries need not share a format, because the adapter only
        // copies each name's text into the row at the same index.
        ArrayList<DummyChildDataItem> dummyChildDataItems5 = new ArrayList<>();
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 01 SVS"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 02 SVS"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 03"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 04"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 05"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 06"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 07"));
        dummyChildDataItems5.add(new DummyChildDataItem("Students Union 19-20"));
        dummyChildDataItems5.add(new DummyChildDataItem("Supporter 08"));
        dummyChildDataItems5.add(new DummyChildDataItem("Supporter 09"));
        dummyChildDataItems5.add(new DummyChildDataItem("Supporter 10"));
        dummyChildDataItems5.add(new DummyChildDataItem("Supporter 11"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 12"));
        dummyChildDataItems5.add(new DummyChildDataItem("Dr. Supporter 13"));

        // Position 4. Rows 14 through 55 of its holder are hidden.
        dummyParentDataItems.add(new DummyParentDataItem("Special Thanks", dummyChildDataItems5));

        // Sixth group, with 4 names. At position 5, only rows 0 to 3 show.
        ArrayList<DummyChildDataItem> dummyChildDataItems6 = new ArrayList<>();
        dummyChildDataItems6.add(new DummyChildDataItem("PTA CVAS Mannuthy"));
        dummyChildDataItems6.add(new DummyChildDataItem("Dr. Sponsor 01"));
        dummyChildDataItems6.add(new DummyChildDataItem("Sponsor 02"));
        dummyChildDataItems6.add(new DummyChildDataItem("Dr Sponsor 03"));

        dummyParentDataItems.add(new DummyParentDataItem("Funded By", dummyChildDataItems6));

        // Seventh and last group, with 2 names. As the smallest group, it leaves 54 rows hidden in
        // its holder.
        ArrayList<DummyChildDataItem> dummyChildDataItems7 = new ArrayList<>();
        dummyChildDataItems7.add(new DummyChildDataItem("Developer Name"));
        dummyChildDataItems7.add(new DummyChildDataItem("Example Software Studio"));

        dummyParentDataItems.add(new DummyParentDataItem("Developed and Coordinated", dummyChildDataItems7));

        // The caller gets this list itself, and the adapter keeps the same reference as its
        // backing data.
        return dummyParentDataItems;
    }
}
