/*
 * Reads one topic's questions from a JSON asset on a background thread, turns each element of its
 * "question" array into a LearnQuestion, and passes the finished list with the topic name to the
 * callback. The callback runs on the worker thread because it is called from doInBackground, not
 * from onPostExecute. On a read or parse failure the error is logged and the callback is never
 * called.
 */
package com.renlara.gkquestions.learn;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads one topic's questions from the asset <topic>.json in the background and hands the list to
 * the callback from there.
 */
public class LearnLoadQuestionListAysnc extends AsyncTask<Void, Void, Void> {
    Context context;
    String topic_name;
    /**
     * Called once per run, and only when every entry parsed, so a listener must not expect a call
     * for a broken topic.
     */
    LearnLoadCallbackQuestionList loadCallbackQuestionList;

    public LearnLoadQuestionListAysnc(Context context, String topic_name, LearnLoadCallbackQuestionList loadCallbackQuestionList) {
        this.context = context;
        this.topic_name = topic_name;
        this.loadCallbackQuestionList = loadCallbackQuestionList;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<LearnQuestion> questionArrayList = new ArrayList<>();
        // The asset name is the topic name plus ".json", so topic "History" reads History.json;
        // try-with-resources closes the stream on every path out of the block.
        try (InputStream inputStream = context.getAssets().open(topic_name + ".json")) {
            // The buffer is sized by available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            // The top level must be an object holding a "question" array; any other shape throws
            // JSONException and lands in the catch below.
            JSONArray jsonArray = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("question");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The text, four options and answer are required: one missing throws, and the
                // whole topic is dropped, not just this entry.
                LearnQuestion question = new LearnQuestion(jsonObject.getString("question_value"),
                        jsonObject.getString("option_1"),
                        jsonObject.getString("option_2"),
                        jsonObject.getString("option_3"),
                        jsonObject.getString("option_4"),
                        jsonObject.getString("answer"));
                // Absent fields stay null, so a four-option question hides the fifth button.
                question.setOption_5(jsonObject.optString("option_5", null));
                question.setExplanation(jsonObject.optString("explanation", null));
                questionArrayList.add(question);
            }
        } catch (IOException | JSONException e) {
            // No callback follows this return, so the caller is left waiting with no list.
            Log.e("LearnLoad", "Cannot read topic " + topic_name, e);
            return null;
        }
        // An empty "question" array still reaches here and delivers an empty list.
        loadCallbackQuestionList.onQuestionListLoaded(questionArrayList, topic_name);
        return null;
    }
}
