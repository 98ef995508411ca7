/*
 * Shows the quick-check layout, then copies the shared questionnaire's questions into a map sorted
 * by question number and logs that map.
 */
package com.galtevio.compare;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.galtevio.models.PqtQuestion;
import com.galtevio.models.PqtQuestionnaireData;
import com.galtevio.myapplication.R;

import java.util.List;
import java.util.TreeMap;

public class QuickCheckQA extends AppCompatActivity {

    private PqtQuestionnaireData pqtQuestionnaireData;
    /**
     * Static, so one value is shared by every instance and is overwritten on each creation.
     */
    private static int questionSize;
    private TreeMap<Integer, PqtQuestion> questionMap;
    String TAG="QuickCheckQA";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_check_qa);
        pqtQuestionnaireData=PqtQuestionnaireData.getInstance(this);
        questionSize=pqtQuestionnaireData.getPqtQuestionList().size();
        questionMap= new TreeMap<>();
        List<PqtQuestion> questions=pqtQuestionnaireData.getPqtQuestionList();
        for(PqtQuestion temp:questions){
            // A repeated question number replaces the earlier question, so the last one in list
            // order is kept.
            questionMap.put(temp.getQuestionNo(),temp);
        }
        Log.i(TAG,"Questions list is " +questionMap);

    }
}
