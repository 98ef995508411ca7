/*
 * Feeds a RecyclerView with file rows, showing each DocumentsModel's name, date and size next to a
 * PDF icon. The list and the DocumentsActivity are given once at construction. The activity is
 * used only to load the font for each row's text fields.
 */
package com.galtevio.gallery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.gallery.activity.DocumentsActivity;
import com.galtevio.myapplication.R;

import java.util.List;

public class DocmentAdapter extends RecyclerView.Adapter<DocmentAdapter.MyViewHolder> {

    private List<DocumentsModel> FilesList;
private DocumentsActivity mActivity;
    /**
     * The holder is an inner class so it can read the enclosing adapter's mActivity when setting
     * fonts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName, fileDate, fileSize;
        public ImageView fileIcon;

        public MyViewHolder(View view) {
            super(view);
            fileName =  view.findViewById(R.id.filename);

            fileSize = view.findViewById(R.id.filesize);
            fileIcon = view.findViewById(R.id.fileicon);
            fileDate = view.findViewById(R.id.filedate);

            fileName.setTypeface(Font.getGotham(mActivity));
            fileSize.setTypeface(Font.getGotham(mActivity));
            fileDate.setTypeface(Font.getGotham(mActivity));
        }
    }


    public DocmentAdapter(List<DocumentsModel> moviesList, DocumentsActivity mActivity) {
        // The list is kept by reference, so later changes to it show only after the adapter is
        // notified.
        this.FilesList = moviesList;
        this.mActivity =mActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_docfiles, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DocumentsModel movie = FilesList.get(position);
        holder.fileName.setText(movie.getFileName());
        holder.fileDate.setText(movie.getDate());
        holder.fileSize.setText(movie.getFileSize());
        // Every row gets the same PDF icon, whatever the file's actual type.
        holder.fileIcon.setImageResource(R.drawable.pdf_file_icon);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list would throw here.
        return FilesList.size();
    }
}
