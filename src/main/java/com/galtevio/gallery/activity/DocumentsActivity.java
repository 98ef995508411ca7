/*
 * Lists the PDF files directly inside one folder and finishes with the tapped file's path as its
 * result. Each row gets a click listener when its view is attached to the window, and loses it
 * when detached. The listener maps the tapped view back to the documents list through its adapter
 * position. The list is built once in onCreate, so files added later appear only when the screen
 * is reopened.
 */
package com.galtevio.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;

import com.galtevio.gallery.adapter.DocmentAdapter;
import com.galtevio.gallery.adapter.DocumentsModel;
import com.galtevio.myapplication.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the PDF files of the folder in the "FOLDER_PATH" extra. Tapping one returns its path as
 * FILE_PATH with RESULT_OK.
 */
public class DocumentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        setTitle(getIntent().getStringExtra("FOLDER_NAME"));

        final ArrayList<DocumentsModel> documents = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory. That case leaves the
        // list empty instead of failing.
        File[] files = new File(getIntent().getStringExtra("FOLDER_PATH")).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are not searched, and the suffix match is case-sensitive, so a file
                // named REPORT.PDF is left out.
                if (file.isFile() && file.getName().endsWith(".pdf")) {
                    // The size text comes from Formatter.formatShortFileSize in the device's
                    // locale. The path is kept for the result.
                    documents.add(new DocumentsModel(file.getName(), Formatter.formatShortFileSize(this, file.length()),
                            DateFormat.format("dd MMM yyyy", file.lastModified()).toString(), file.getPath()));
                }
            }
        }

        final RecyclerView documentList = (RecyclerView) findViewById(R.id.documents_list);
        documentList.setLayoutManager(new LinearLayoutManager(this));
        documentList.setAdapter(new DocmentAdapter(documents, this));
        documentList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        // The adapter position indexes documents directly, because the adapter was
                        // built from this same list.
                        data.putExtra("FILE_PATH", documents.get(documentList.getChildAdapterPosition(v)).getFilePath());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
