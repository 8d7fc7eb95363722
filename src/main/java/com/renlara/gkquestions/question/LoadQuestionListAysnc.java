/*
 * Chooses a question URL from the type string, sends one Volley JSON request, and turns each
 * element of the response's "question" array into a Question before handing the whole list and
 * topic name to the callback. doInBackground only enqueues the request and returns at once, so the
 * callback fires later from Volley's listeners rather than from the task itself.
 */
package com.renlara.gkquestions.question;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renlara.gkquestions.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the question list for one type in the background and reports it through the callback; a
 * failed network request reports onQuestionError.
 */
public class LoadQuestionListAysnc extends AsyncTask<Void, Void, Void> {
    Context context;
    String topic_Name;
    LoadCallbackQuestionList loadCallbackQuestionList;
    ArrayList<Question> questionArrayList;
    SharedPreferences  sharedPreferences;
    SharedPreferences.Editor editor;
    int position = 0;
    boolean isFirst = true;
    String type;

    /**
     * The constructor reads the saved "position" value from the "question_number" preferences
     * once, defaulting to 0 when nothing is stored.
     */
    public LoadQuestionListAysnc(Context context,
                                 String topic_Name,
                                 LoadCallbackQuestionList loadCallbackQuestionList,
                                 String type){

       this.context = context;
       this.loadCallbackQuestionList = loadCallbackQuestionList;
       this.topic_Name = topic_Name;
       questionArrayList = new ArrayList<>();
       sharedPreferences = context.getSharedPreferences("question_number",Context.MODE_PRIVATE);
       editor = sharedPreferences.edit();
       position = sharedPreferences.getInt("position",0);
       this.type = type;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Empties the list so it holds only what the coming response adds.
        questionArrayList.clear();
        makeJsonArrayRequest();

        return null;
    }


    /**
     * Each call builds a new request queue, so queues are not shared between loads; it is stopped
     * once its one request has answered.
     */
    private void makeJsonArrayRequest() {
        final RequestQueue requestQueue = Volley.newRequestQueue(context);

        String url = null;

        // The type must be non-null, or the switch throws a NullPointerException; any value other
        // than the three cases leaves url null when the request is built.
        switch (type) {
            case "gkIndia":
                url = context.getResources().getString(R.string.question_url_in);
                break;
            case "gkWorld":
                url = context.getResources().getString(R.string.question_url);
                break;
            case "math":
                url = context.getResources().getString(R.string.math_url);
                break;
        }


        // With a null body, Volley sends this request as a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The queue is stopped before parsing, so it is already shut down whether
                        // parsing succeeds or fails.
                        requestQueue.stop();
                        try {
                            // A missing "question" array, or a missing field in any element,
                            // throws JSONException and only onQuestionError is reported. For
                            // example, if element 2 lacks "answer", elements 0 and 1 stay in the
                            // list but are never passed on.
                            JSONArray jsonArray = response.getJSONArray("question");
                            for (int i=0; i< jsonArray.length(); i++){
                               JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Question question = new Question(jsonObject.getString("question_value"),
                                        jsonObject.getString("option_1"),
                                        jsonObject.getString("option_2"),
                                        jsonObject.getString("option_3"),
                                        jsonObject.getString("option_4"),
                                        jsonObject.getString("answer"));
                                questionArrayList.add(question);
                                Log.d("TAG", "Question data "+ i + question.question_value);
                                if (isFirst){
                                    isFirst = false;
                                }
                            }
                            // The callback receives this task's own list instance, after every
                            // element has parsed.
                            loadCallbackQuestionList.onQuestionListLoaded(questionArrayList,topic_Name);
                        } catch (JSONException e) {
                            loadCallbackQuestionList.onQuestionError();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure also stops the queue before reporting the
                        // error, so the queue is stopped on both outcomes.
                        requestQueue.stop();
                        loadCallbackQuestionList.onQuestionError();
                    }
                });

        requestQueue.add(jsonObjectRequest);


    }
}
