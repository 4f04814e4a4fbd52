/*
 * Shows a feed of neighborhood posts in which each row has the author's avatar, name, date, text,
 * an image grid, a like checkbox with the likers' names, and a nested list of comments. getView
 * reads the post at its position and builds a fresh PhotoAdapter and CommentAdapter for the row.
 * It then attaches listeners that remember that position. Those listeners share one comment bar
 * that lives in the activity layout (etComment, btnSendComment, rel_comment, rel_neighbor) and is
 * looked up by id, so the hosting layout must contain those ids. Sending a comment or toggling a
 * like first edits the post in dataBeanList and then posts to the server; each reply is parsed
 * into the shared model field and refreshes the list only when its code is "101".
 */
package com.valvavex.nxz2017.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valvavex.nxz2017.ImagePagerActivity;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.SpaceActivity;
import com.valvavex.nxz2017.base.Http;
import com.valvavex.nxz2017.model.Neighborhood;
import com.valvavex.nxz2017.view.CircleImageView;
import com.valvavex.nxz2017.vo.BaseModel;
import com.valvavex.util.DataPaser;
import com.valvavex.util.OkHttpUtil;
import com.valvavex.util.PrefrenceUtils;
import com.valvavex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 邻里间 Adapter */
public class NeighborhoodAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference rather than copied. The listeners add comments and
     * likes to its elements in place, so the caller's list shows those local edits too.
     */
    private List<Neighborhood.DataBean> dataBeanList;

    /**
     * Used to inflate rows, load images, read preferences and find the comment bar views by id.
     * The comment bar is part of the activity's layout, not of any row.
     */
    private Activity activity;
    /**
     * One HTTP helper shared by every comment and like listener this adapter creates.
     */
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    /**
     * Holds the last parsed server reply from either the comment request or the like request; each
     * callback overwrites it.
     */
    private BaseModel model;

    public NeighborhoodAdapter(Activity activity, List<Neighborhood.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated without a parent and then reused. A recycled view gets back its
        // ViewHolder from the tag, so every field below must be set again on each bind or it keeps
        // another post's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.neighborhood_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Neighborhood.DataBean dataBean = dataBeanList.get(position);
        Neighborhood.DataBean.MasterBean masterBean = dataBean.getMaster();
        // Both lists must be non-null, because size() and iteration run on them below without any
        // check.
        List<Neighborhood.DataBean.LikeDetail> liked = dataBean.getLikeDetail();
        List<Neighborhood.DataBean.Detail> comments = dataBean.getDetail();
        // A placeholder for when the current user has not liked the post. The check after the loop
        // compares its USERID with the user's id to decide the checkbox.
        Neighborhood.DataBean.LikeDetail nowLike = new Neighborhood.DataBean.LikeDetail();
        // Stored as a string and parsed with Integer.parseInt below, so it must hold a decimal
        // integer or getView throws NumberFormatException.
        final String userId = PrefrenceUtils.getStringUser("userId", activity);
        // The stored avatar path is relative and is appended to Http.FILE_URL; a failed load shows
        // default_driver.
        Glide.with(activity).load(Http.FILE_URL + masterBean.getHEADIMGURL())
                .centerCrop()
                .error(R.drawable.default_driver)
                .into(viewHolder.imgHead);
        viewHolder.tvDate.setText(Util.getData(masterBean.getADDDATE()));
        viewHolder.tvName.setText(masterBean.getUSERNAME());
        viewHolder.tvContent.setText(masterBean.getCONTENTINFO());
        // RESPATH is a comma-separated list of relative paths, so "a.jpg,b.jpg" gives two grid
        // cells, while null or "" hides the grid. The adapter and click listener are replaced on
        // every bind so a recycled row never keeps another post's images.
        if (masterBean.getRESPATH() != null && masterBean.getRESPATH().length() > 0) {
            String[] images = masterBean.getRESPATH().split(",");
            viewHolder.gridViewNeighbor.setVisibility(View.VISIBLE);
            viewHolder.gridViewNeighbor.setAdapter(new PhotoAdapter(activity, images));
            /* GridView每张图片的点击事件 */
            viewHolder.gridViewNeighbor.setOnItemClickListener(new GridViewItemClick(activity, images));
        } else {
            viewHolder.gridViewNeighbor.setVisibility(View.GONE);
        }
        // A new CommentAdapter is built on each bind. The click listener captures this row's
        // position, so a reply typed into the shared bar is attached to this post.
        if (comments.size() > 0) {
            viewHolder.lvComments.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter = new CommentAdapter(activity, comments);
            viewHolder.lvComments.setAdapter(commentAdapter);
            /* 评论点击ListView的Item事件 */
            viewHolder.lvComments.setOnItemClickListener(new ListViewItemClick(comments, position));
        } else {
            viewHolder.lvComments.setVisibility(View.GONE);
        }
        // Looks for the current user's like; if the user appears more than once, the last match is
        // kept.
        for (Neighborhood.DataBean.LikeDetail like : liked) {
            if (like.getUSERID() == (Integer.parseInt(userId))) {
                nowLike = like;
            }
        }
        // The checkbox is set on every bind because a recycled row would otherwise keep the
        // previous post's state.
        if (nowLike.getUSERID() == (Integer.parseInt(userId))) {
            viewHolder.ckAgree.setChecked(true);
        } else {
            viewHolder.ckAgree.setChecked(false);
        }
        StringBuilder sb = new StringBuilder();
        // Each name is followed by "、", including the last, so likes by A and B produce
        // "A、B、觉得很赞".
        if (liked.size() > 0) {
            viewHolder.relAgree.setVisibility(View.VISIBLE);
            for (int i = 0; i < liked.size(); i++) {
                sb.append(liked.get(i).getUSERNAME() + "、");
            }
            viewHolder.tvAgreeShow.setText(sb.toString() + "觉得很赞");
        } else {
            viewHolder.relAgree.setVisibility(View.GONE);
        }
        // The divider appears when there is at least one like or at least one comment.
        if (liked.size() > 0 || comments.size() > 0) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        // The like count shown is the size of the liked list, while the comment count comes from
        // the master bean's COMMENTCOUNT.
        viewHolder.ckAgree.setText("" + liked.size());
        viewHolder.tvComment.setText("" + masterBean.getCOMMENTCOUNT());

        // Listeners are rebuilt with the current position on each bind. The like listener also
        // gets the holder so it can read the checkbox. The four type-1 listeners are told apart in
        // onClick by the clicked view's id.
        viewHolder.ckAgree.setOnClickListener(new CheckBoxChecked(viewHolder, position));
        viewHolder.ivComment.setOnClickListener(new ListViewButtonOnClickListener(position, 1));
        viewHolder.tvComment.setOnClickListener(new ListViewButtonOnClickListener(position, 1));
        viewHolder.imgHead.setOnClickListener(new ListViewButtonOnClickListener(position, 1));
        viewHolder.tvName.setOnClickListener(new ListViewButtonOnClickListener(position, 1));

        return convertView;
    }

    /* 控件实例 */
    class ViewHolder {
        /**
         * Caches the row's child views; they are looked up once, when the row is inflated, and
         * reused while the view is recycled.
         */
        CircleImageView imgHead;
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        TextView tvAddress;
        TextView tvPhonemodel;
        ImageView ivComment; //评论小图标
        TextView tvComment; //评论
        CheckBox ckAgree; //点赞
        TextView tvAgree;
        TextView tvAgreeShow;
        RelativeLayout relAgree;
        ListView lvComments; //评论详情
        View line;
        GridView gridViewNeighbor;

        /* ViewHolder 的构造方法 */
        public ViewHolder(View view) {
            imgHead = (CircleImageView) view.findViewById(R.id.imgHead);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvPhonemodel = (TextView) view.findViewById(R.id.tvPhonemodel);
            ivComment = (ImageView) view.findViewById(R.id.ivComment);
            tvComment = (TextView) view.findViewById(R.id.tvComment);
            ckAgree = (CheckBox) view.findViewById(R.id.ckAgree);
            tvAgree = (TextView) view.findViewById(R.id.tvAgree);
            tvAgreeShow = (TextView) view.findViewById(R.id.tvAgreeShow);
            relAgree = (RelativeLayout) view.findViewById(R.id.relAgree);
            lvComments = (ListView) view.findViewById(R.id.lvComments);
            line = (View) view.findViewById(R.id.line);
            gridViewNeighbor = (GridView) view.findViewById(R.id.gridview_neighbor);
        }
    }

    /* 每条评论的 Adapter */
    class CommentAdapter extends BaseAdapter {
        /**
         * Renders one post's comments from the post's own Detail list, which is not copied, so a
         * comment appended by the send handler appears on the next bind.
         */
        private Context context;
        private List<Neighborhood.DataBean.Detail> comments;

        public CommentAdapter(Context context, List<Neighborhood.DataBean.Detail> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This is CommentAdapter's own ViewHolder, which hides the outer row ViewHolder of the
            // same name.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Neighborhood.DataBean.Detail commentBean = comments.get(position);
            SpannableStringBuilder builder;
            /* 回复时调用的使用不同颜色显示不同内容的控件 */
            if (commentBean.getTOREPLYUSERNAME() != null) {
                String string = commentBean.getUSERNAME() + " 回复 " + commentBean.getTOREPLYUSERNAME() + "：" + commentBean.getCONTENTINFO();
                int start = string.indexOf(String.valueOf(commentBean.getUSERNAME()));
                // indexOf returns the first occurrence, so the target's span starts at the first
                // place that name appears anywhere in the built string.
                int last = string.indexOf(String.valueOf(commentBean.getTOREPLYUSERNAME()));
                builder = new SpannableStringBuilder(string);
                // Both spans use the same color, so the author and the target look alike.
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#527ddb"));
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#527ddb"));
                builder.setSpan(redSpan, start, start + String.valueOf(commentBean.getUSERNAME()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(greenSpan, last, last + String.valueOf(commentBean.getTOREPLYUSERNAME()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvContent.setText(builder);
            } else {
                // A plain comment is "name：content", so the author's name begins at index 0. A
                // null USERNAME is built and measured as the text "null", so the span still lines
                // up.
                String string = commentBean.getUSERNAME() + "：" + commentBean.getCONTENTINFO();
                int start = string.indexOf(String.valueOf(commentBean.getUSERNAME()));
                builder = new SpannableStringBuilder(string);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#527ddb"));
                builder.setSpan(redSpan, start, start + String.valueOf(commentBean.getUSERNAME()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvContent.setText(builder);
            }
            builder.append(builder);
            return convertView;
        }

        /* ViewHolder 内部类 */
        class ViewHolder {
            TextView tvFriendName;
            TextView tvUserName;
            TextView tvContent;
            TextView tvReply;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_comment_info);
            }
        }
    }

    /**
     * Shows one post's images as grid cells. The constructor copies the split path array into a
     * list, and each path is prefixed with Http.FILE_URL when it is loaded.
     */
    class PhotoAdapter extends BaseAdapter {
        private Context context;
        private List<String> imagesURL;

        public PhotoAdapter(Context context, String[] urls) {
            this.context = context;
            imagesURL = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                imagesURL.add(urls[i]);
            }
        }

        @Override
        public int getCount() {
            return imagesURL.size();
        }

        @Override
        public Object getItem(int position) {
            return imagesURL.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            String url = imagesURL.get(position);
            Glide.with(context).load(Http.FILE_URL + url).centerCrop()
                    .into(viewHolder.ivPhoto);
            return view;
        }

        class ViewHolder {
            ImageView ivPhoto;

            public ViewHolder(View view) {
                ivPhoto = (ImageView) view.findViewById(R.id.iv_image);
            }
        }
    }

    /*********************
     * GridView中每一项被点击时的事件
     **********************/
    class GridViewItemClick implements AdapterView.OnItemClickListener {
        /**
         * Builds the full URL list once per bind and opens the pager at the tapped cell, so
         * tapping the third image starts at index 2.
         */
        private Context context;
        private List<String> imagesURL;

        public GridViewItemClick(Context context, String[] urls) {
            this.context = context;
            imagesURL = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                imagesURL.add(Http.FILE_URL + urls[i]);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImagePagerActivity.startImagePagerActivity(context, imagesURL, position, new ImagePagerActivity.ImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /*********************
     * 邻里间中每条评论被点击时，展开回复
     **********************/
    class ListViewItemClick implements AdapterView.OnItemClickListener {
        /**
         * The post's position in dataBeanList, not the index of the comment that was tapped.
         */
        private int pos; //邻里间中每条数据条目的ID

        /**
         * Field initializers run each time getView builds this listener, looking these views up in
         * the activity; if an id is missing from the activity layout the field is null.
         */
        private EditText etComment = (EditText) activity.findViewById(R.id.etComment);
        private Button btnSend = (Button) activity.findViewById(R.id.btnSendComment);
        private RelativeLayout relComment = (RelativeLayout) activity.findViewById(R.id.rel_comment);
        private RelativeLayout relNeighbor = (RelativeLayout) activity.findViewById(R.id.rel_neighbor);
        private List<Neighborhood.DataBean.Detail> cimments;

        /**
         * Read once, when the listener is built, not when the comment is tapped.
         */
        String userId = PrefrenceUtils.getStringUser("userId", activity);
        String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);
        /**
         * Switches the send button to btn_shape_p while the input holds at least one character,
         * and back to btn_shape when it is empty.
         */
        TextWatcher mEditText = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etComment.getText().length() >= 1) {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_p));
                } else {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape));
                }
            }
        };

        public ListViewItemClick(List<Neighborhood.DataBean.Detail> cimments, int pos) {
            this.cimments = cimments;
            this.pos = pos;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Here position is the index of the tapped comment within this post's comment list.
            Neighborhood.DataBean.Detail commentBean = cimments.get(position);
            // A comment whose USERID equals the current user's id only shows a toast and opens no
            // reply bar.
            if (commentBean.getUSERID() == (Integer.parseInt(userId))) {
                Toast.makeText(activity, "不能回复自己", Toast.LENGTH_SHORT).show();
            } else {
                etComment.setFocusable(true);
                etComment.requestFocus();
                // Each tap registers this watcher again; all registered watchers run on every edit
                // and set the same background.
                etComment.addTextChangedListener(mEditText);
                etComment.setHint("回复 " + commentBean.getUSERNAME());
                InputMethodManager in = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's visibility; the send and dismiss paths
                // toggle it again to close it.
                in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                relComment.setVisibility(View.VISIBLE);
                // This replaces whatever listener the send button had before, so the next send
                // becomes a type-2 reply to this comment. The overlay listener gets type 2 without
                // a comment, and only its dismiss branch runs.
                btnSend.setOnClickListener(new ListViewButtonOnClickListener(pos, 2, commentBean));
                relNeighbor.setVisibility(View.VISIBLE);
                relNeighbor.setOnClickListener(new ListViewButtonOnClickListener(pos, 2));
            }
        }
    }

    /*********************
     * 邻里间中的按钮
     **********************/
    class ListViewButtonOnClickListener implements View.OnClickListener {
        /**
         * type 1 comments on the post itself, while type 2 replies to comment1, which only the
         * three-argument constructor sets.
         */
        private int position; //邻里间中每条数据条目的ID
        private int type;
        private Neighborhood.DataBean.Detail comment1;

        /**
         * Looked up in the activity each time a listener is built, so every bind does these
         * lookups again.
         */
        private EditText etComment = (EditText) activity.findViewById(R.id.etComment);
        private Button btnSend = (Button) activity.findViewById(R.id.btnSendComment);
        private RelativeLayout relComment = (RelativeLayout) activity.findViewById(R.id.rel_comment);
        private RelativeLayout relNeighbor = (RelativeLayout) activity.findViewById(R.id.rel_neighbor);

        TextWatcher mEditText = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etComment.getText().length() >= 1) {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_p));
                } else {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape));
                }
            }
        };

        /* 构造方法 - 用于评论帖子 */
        public ListViewButtonOnClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        /* 构造方法 - 用于帖子里的评论中评论 */
        public ListViewButtonOnClickListener(int position, int type, Neighborhood.DataBean.Detail comment) {
            this.position = position;
            this.type = type;
            this.comment1 = comment;
        }

        @Override
        public void onClick(View v) {
            // The listener registers itself on the overlay so a tap outside the bar reaches the
            // rel_neighbor branch and closes it.
            relNeighbor.setOnClickListener(this);
            String userId = PrefrenceUtils.getStringUser("userId", activity);
            String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);
            InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            etComment.addTextChangedListener(mEditText);
            // The post is fetched by position when the click happens, so it reflects any earlier
            // local edits.
            Neighborhood.DataBean dataBean = dataBeanList.get(position);
            List<Neighborhood.DataBean.Detail> comments = dataBean.getDetail();
            final Neighborhood.DataBean.MasterBean masterBean = dataBean.getMaster();
            // The branch is chosen by the clicked view's id. Because the comment branch sets this
            // same instance on btnSend, a later send comes back here through the btnSendComment
            // case.
            switch (v.getId()) {
                case R.id.imgHead:
                case R.id.tvName:
                    // Opens SpaceActivity with the post author's avatar path and name, not those
                    // of the viewer.
                    Intent intent = new Intent(activity, SpaceActivity.class);
                    intent.putExtra("photo", masterBean.getHEADIMGURL());
                    intent.putExtra("USERNAME", masterBean.getUSERNAME());
                    activity.startActivity(intent);
                    break;
                case R.id.ivComment:
                case R.id.tvComment:
                    etComment.setFocusable(true);
                    etComment.requestFocus();
                    etComment.setHint("说点什么吧...");
                    in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    relComment.setVisibility(View.VISIBLE);
                    relNeighbor.setVisibility(View.VISIBLE);
                    btnSend.setOnClickListener(this);
                    break;
                case R.id.btnSendComment:
                    // Only an empty string stops the send; text made only of spaces is still sent.
                    if ("".equals(etComment.getText().toString())) {
                        return;
                    }
                    Neighborhood.DataBean.Detail detail = new Neighborhood.DataBean.Detail();
                    detail.setCONTENTINFO(etComment.getText().toString());
                    detail.setUSERID(Integer.parseInt(userId));
                    detail.setUSERNAME(USERNAME);
                    // When comment1's USERID is 0, type is set to 1 for good on this listener, so
                    // TOREPLYUSERID is sent as "0" even though a reply name is still stored
                    // locally.
                    if (type == 2) {
                        if (!TextUtils.isEmpty(comment1.getUSERID() + "") && comment1.getUSERID() != 0) {
                            detail.setTOREPLYUSERID(comment1.getUSERID());
                        } else {
                            type = 1;
                        }
                        if (TextUtils.isEmpty(comment1.getUSERNAME())) {
                            // Used when the reply target has no name, so the displayed reply still
                            // has a target.
                            detail.setTOREPLYUSERNAME("小易");
                        } else {
                            detail.setTOREPLYUSERNAME(comment1.getUSERNAME());
                        }
                    }
                    // The comment is added locally before the request is sent, and COMMENTCOUNT
                    // goes up by one, for example from 3 to 4. A failed request leaves these local
                    // changes in place.
                    comments.add(detail);
                    masterBean.setCOMMENTCOUNT(masterBean.getCOMMENTCOUNT() + 1);
                    dataBean.setMaster(masterBean);
                    dataBean.setDetail(comments);
                    dataBeanList.set(position, dataBean);
                    Map<String, String> map = new HashMap<>();
                    map.put("UFRIENDDATASID", masterBean.getID());
                    map.put("USERID", userId);
                    map.put("CONTENTINFO", etComment.getText().toString());
                    // Replies send the target comment's user id, and top-level comments send "0".
                    map.put("TOREPLYUSERID", type == 2 ? "" + comment1.getUSERID() : "0");
                    // The request runs asynchronously. Its callback refreshes the list only when
                    // the parsed code equals "101"; any other code leaves the local edit shown
                    // without a refresh.
                    okHttpUtil.postMap(Http.COMMENTBYNEIGH, map, userId, new OkHttpUtil.HttpCallBack() {
                        @Override
                        public void onSusscess(String json) {
                            model = DataPaser.json2Bean(json, BaseModel.class);
                            if (model.getCode().equals("101")) {
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // Clearing the input also sets the send button back to btn_shape through the
                    // watcher. After that the bar and overlay are hidden and the keyboard is
                    // toggled closed.
                    etComment.setText("");
                    relComment.setVisibility(View.GONE);
                    relNeighbor.setVisibility(View.GONE);
                    in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                // A tap on the overlay hides the bar without sending anything.
                case R.id.rel_neighbor:
                    relComment.setVisibility(View.GONE);
                    relNeighbor.setVisibility(View.GONE);
                    in.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    }

    /**
     * checkbox
     **/
    class CheckBoxChecked implements View.OnClickListener {
        /**
         * Captured at bind time together with the row's position. The holder belongs to the row
         * view, so the click reads that row's checkbox.
         */
        private ViewHolder holder;
        private int position;

        public CheckBoxChecked(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String userId = PrefrenceUtils.getStringUser("userId", activity);
            String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);
            Neighborhood.DataBean dataBean = dataBeanList.get(position);
            final Neighborhood.DataBean.MasterBean masterBean = dataBean.getMaster();
            List<Neighborhood.DataBean.LikeDetail> liked = dataBean.getLikeDetail();
            Neighborhood.DataBean.LikeDetail nowLike = new Neighborhood.DataBean.LikeDetail();
            for (Neighborhood.DataBean.LikeDetail like : liked) {
                if (like.getUSERID() == (Integer.parseInt(userId))) {
                    nowLike = like;
                }
            }
            // CheckBox switches its checked state before it calls the click listener, so isChecked
            // already shows the new state.
            if (holder.ckAgree.isChecked()) {
                // On check, the user's id and name are written into the found like or the
                // placeholder, that object is added to liked, and LIKECOUNT goes up by one.
                nowLike.setUSERID(Integer.parseInt(userId));
                nowLike.setUSERNAME(USERNAME);

                masterBean.setLIKECOUNT(masterBean.getLIKECOUNT() + 1);
                liked.add(nowLike);
            } else {
                // remove deletes the matched like; the placeholder is not in the list, so removing
                // it changes nothing, while LIKECOUNT is still reduced by one.
                liked.remove(nowLike);
                masterBean.setLIKECOUNT(masterBean.getLIKECOUNT() - 1);
            }
            // The checkbox is set again from list membership so that it matches the local data.
            holder.ckAgree.setChecked(liked.contains(nowLike));
            dataBean.setLikeDetail(liked);
            dataBean.setMaster(masterBean);
            dataBeanList.set(position, dataBean);
            // The same request is sent for a like and for an unlike; it carries only the user id
            // and the post id, with no flag for which one it is.
            Map<String, String> map = new HashMap<>();
            map.put("USERID", userId);
            map.put("UFRIENDDATASID", masterBean.getID());
            // The list refreshes only when the reply code equals "101"; otherwise the local like
            // change stays on screen without a refresh.
            okHttpUtil.postMap(Http.AGREEBYNEIGH, map, userId, new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSusscess(String json) {
                    model = DataPaser.json2Bean(json, BaseModel.class);
                    if (model.getCode().equals("101")) {
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
