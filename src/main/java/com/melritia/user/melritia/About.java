/*
 * Shows the app's version name and a scrolling credits list on one screen. onCreate inflates the
 * layout, asks the package manager for this app's own versionName and writes it into a text view,
 * then builds an in-memory list of credit strings. That list is handed to a ListView through an
 * ArrayAdapter, which renders each entry as one row. Nothing outlives onCreate except the
 * reference to the version label.
 */
package com.melritia.user.melritia;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class About extends AppCompatActivity  {
    /**
     * Version label view, looked up once in onCreate after the layout is set.
     */
    TextView txxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, or the lookups below return
        // null.
        setContentView(R.layout.activity_about);
        txxt=findViewById(R.id.textView8);
        // The running application's own package name, used to query its own package info.
        String packageName = getApplication().getPackageName();
        // Starts empty so that, if the lookup below throws, the label still shows its prefix
        // followed by nothing.
        String title="" ;
        try {
            // Flags 0 asks for no extra package details; only versionName is read, and if the
            // manifest declares none it is null and concatenation prints "null".
            title = getApplication().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the trace is only logged and title keeps its empty default, so the screen
            // still opens.
            e.printStackTrace();
        }
        // The run of spaces is literal padding between the label text and the version, so it shows
        // up on screen as typed.
        txxt.setText("App Version:         "+title);


        // Rows appear in exactly the order of the add calls below, and each string is shown as
        // typed, trailing spaces included; add, remove or reorder lines here to change the
        // credits.
        List SchoolList= new ArrayList();
        // Group entries come first, then individual contributors, interleaved only as the calls
        // below order them.
        SchoolList.add("2k14 vets");
        SchoolList.add("Students union 18-19");
        SchoolList.add("Students union 16-17");
        SchoolList.add("Contributor 1 DevStudio");
        SchoolList.add("Contributor 2 DevStudio");
        SchoolList.add("Contributor 3 DevStudio");
        SchoolList.add("Contributor 4 DevStudio");
        SchoolList.add("Contributor 5 Devstudio");
        SchoolList.add("Contributor 6 (Architect)");
        SchoolList.add("2k12 vets");
        SchoolList.add("2k15 vets");
        SchoolList.add("2k16 vets");
        SchoolList.add("2k17 vets");
        SchoolList.add("Dr.Contributor 7");
        SchoolList.add("Dr.Contributor 8");
        SchoolList.add("Contributor 9");
        SchoolList.add("Contributor 10");
        SchoolList.add("Contributor 11");
        SchoolList.add("Contributor 12");
        SchoolList.add("Contributor 13");
        SchoolList.add("Contributor 14");
        SchoolList.add("Contributor 15");
        SchoolList.add("Contributor 16");
        SchoolList.add("Contributor 17");
        SchoolList.add("Contributor 18");
        SchoolList.add("Dr.Contributor 19");
        SchoolList.add("Dr Contributor 20");
        SchoolList.add("Contributor 21");
        SchoolList.add("Contributor 22");
        SchoolList.add("Contributor 23");
        SchoolList.add("Contributor 24");
        SchoolList.add("Contributor 25");
        SchoolList.add("Contributor 26");
        SchoolList.add("Contributor 27");
        SchoolList.add("Contributor 28");
        SchoolList.add("Contributor 29");
        SchoolList.add("Contributor 30");
        SchoolList.add("Contributor 31");
        SchoolList.add("Contributor 32");
        SchoolList.add("Contributor 33");
        SchoolList.add("Contributor 34");
        SchoolList.add("Contributor 35");
        SchoolList.add("Contributor 36");
        SchoolList.add("Contributor 37");
        SchoolList.add("Contributor 38");
        SchoolList.add("Contributor 39");
        SchoolList.add("Contributor 40");
        SchoolList.add("Contributor 41");
        SchoolList.add("Contributor 42");
        SchoolList.add("Contributor 43");
        SchoolList.add("Contributor 44");
        SchoolList.add("Contributor 45");
        SchoolList.add("Contributor 46");
        SchoolList.add("Contributor 47");
        SchoolList.add("Contributor 32");
        SchoolList.add("Contributor 48");
        SchoolList.add("Contributor 49");
        SchoolList.add("Contributor 50");
        SchoolList.add("Contributor 51");
        SchoolList.add("Contributor 52");
        SchoolList.add("Contributor 53");
        SchoolList.add("Contributor 54");
        SchoolList.add("Contributor 55");
        SchoolList.add("Contributor 56");
        SchoolList.add("Contributor 57");
        SchoolList.add("Contributor 58");
        SchoolList.add("Contributor 59");
        SchoolList.add("Contributor 60");
        SchoolList.add("Contributor 61");
        SchoolList.add("Contributor 62");
        SchoolList.add("Contributor 63");
        SchoolList.add("Contributor 64");
        SchoolList.add("Contributor 65");
        SchoolList.add("Contributor 66");
        SchoolList.add("Contributor 67");
        SchoolList.add("Contributor 68");
        SchoolList.add("Contributor 69");
        SchoolList.add("Contributor 70");
        SchoolList.add("Contributor 71");
        SchoolList.add("Contributor 72");
        SchoolList.add("Contributor 73");
        SchoolList.add("Contributor 74");
        SchoolList.add("Contributor 75");
        SchoolList.add("Contributor 76");
        SchoolList.add("Contributor 77");
        SchoolList.add("Contributor 78");
        SchoolList.add("Contributor 79");
        SchoolList.add("Contributor 80");
        SchoolList.add("Contributor 81");
        SchoolList.add("Contributor 82");
        SchoolList.add("Contributor 83");
        SchoolList.add("Contributor 84");
        SchoolList.add("Contributor 85");
        SchoolList.add("Contributor 86");
        SchoolList.add("Contributor 87");
        SchoolList.add("Contributor 88");
        SchoolList.add("Contributor 89");
        SchoolList.add("Contributor 90");
        SchoolList.add("Contributor 91");
        SchoolList.add("Contributor 92");
        SchoolList.add("Contributor 93");
        SchoolList.add("Contributor 94");
        SchoolList.add("Contributor 95");
        SchoolList.add("Contributor 96");
        SchoolList.add("Contributor 97");
        SchoolList.add("Contributor 98");
        SchoolList.add("Contributor 99");
        SchoolList.add("Contributor 100");
        SchoolList.add("Contributor 101");
        SchoolList.add("Contributor 102");
        SchoolList.add("Contributor 103");
        SchoolList.add("Contributor 104");
        SchoolList.add("Contributor 105");
        SchoolList.add("Contributor 106");
        SchoolList.add("Contributor 107");
        SchoolList.add("Contributor 108");
        SchoolList.add("Contributor 109");
        SchoolList.add("Contributor 110");
        SchoolList.add("Contributor 111");
        SchoolList.add("Contributor 112");
        SchoolList.add("Contributor 113");
        SchoolList.add("Contributor 114");
        SchoolList.add("Contributor 115 ");
        SchoolList.add("Contributor 116");
        SchoolList.add("Contributor 117");
        SchoolList.add("Contributor 118");
        SchoolList.add("Contributor 119");
        SchoolList.add("Contributor 120");
        SchoolList.add("Contributor 121");
        SchoolList.add("Contributor 122");
        SchoolList.add("Contributor 123");
        SchoolList.add("Contributor 124");
        SchoolList.add("Contributor 125");
        SchoolList.add("Contributor 126");
        SchoolList.add("Contributor 127");
        SchoolList.add("Contributor 128 ");
        SchoolList.add("Contributor 129");
        SchoolList.add("Contributor 130");
        SchoolList.add("Contributor 131");
        SchoolList.add("Contributor 132");
        SchoolList.add("Contributor 133");
        SchoolList.add("Contributor 134");
        SchoolList.add("Contributor 135");
        SchoolList.add("Contributor 136");
        SchoolList.add("Contributor 137");
        SchoolList.add("Contributor 138");
        SchoolList.add("Contributor 139");
        SchoolList.add("Contributor 140");
        SchoolList.add("Contributor 141");
        SchoolList.add("Contributor 142");
        SchoolList.add("Contributor 143");
        SchoolList.add("Contributor 144");
        SchoolList.add("Contributor 145");
        SchoolList.add("Contributor 146");
        SchoolList.add("Contributor 147");
        SchoolList.add("Contributor 148");
        SchoolList.add("Contributor 149 ");
        SchoolList.add("Contributor 150");
        SchoolList.add("Contributor 151");
        SchoolList.add("Contributor 152");


        // simple_list_item_1 is the platform's single-TextView row layout, and ArrayAdapter fills
        // it with each element's toString(), so plain strings appear unchanged.
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,SchoolList);
        ((ListView) findViewById(R.id.credits_list)).setAdapter(arrayAdapter);


    }

}
