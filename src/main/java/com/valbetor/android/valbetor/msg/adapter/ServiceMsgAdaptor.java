/*
 * Binds JFMessageVo items into service message rows whose body is HTML. During binding, the "\r\n"
 * line breaks in msgCon are turned into <br/> tags and the result is parsed with Html.fromHtml.
 * interceptHyperLink then swaps each http or https link span for a CustomUrlSpan, so taps open the
 * link through WebUtil.openWebView instead of the default URLSpan handling. Each holder resolves
 * its theme colors from ThemeManager when it is created.
 */
package com.valbetor.android.valbetor.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.msg.vo.JFMessageVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.userlib.util.WebUtil;

import java.util.List;

public class ServiceMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JFMessageVo> msgData;

    public ServiceMsgAdaptor(Context context,List<JFMessageVo> msgData) {
        this.context = context;
        this.msgData = msgData;
    }

    @Override
    public int getItemCount() {
        return msgData != null ? msgData.size() : 0;
    }

    /**
     * Html.fromHtml treats raw line breaks as whitespace, so each "\r\n" pair becomes <br/> to
     * keep the lines; a lone "\n" is left as is. str must not be null.
     */
    private String changeLine(String str){
        return str.replace("\r\n","<br/>");
    }

    /**
     * 拦截超链接
     */
    private void interceptHyperLink(TextView view) {
        // LinkMovementMethod is what makes clickable spans in this view respond to taps, both the
        // CustomUrlSpan ones and any links left as URLSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        // Text that is not Spannable, or has no URLSpan, keeps the text set in onBindViewHolder
        // unchanged.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }
            // The builder copies the original spans, so each matching link has its URLSpan
            // replaced by a CustomUrlSpan over the same range.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            for (URLSpan uri : urlSpans) {
                String url = uri.getURL();
                // indexOf(...) == 0 is a prefix test, so a URL matches at most one of the two
                // checks, and links with any other scheme keep their URLSpan. Start and end are
                // read from sp, the original text, because the copy holds the same offsets.
                if(url.indexOf("http://") == 0){
                    spannableStringBuilder.removeSpan(uri);
                    spannableStringBuilder.setSpan(new CustomUrlSpan(context, url), sp.getSpanStart(uri), sp.getSpanEnd(uri), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if(url.indexOf("https://") == 0){
                    spannableStringBuilder.removeSpan(uri);
                    spannableStringBuilder.setSpan(new CustomUrlSpan(context, url), sp.getSpanStart(uri), sp.getSpanEnd(uri), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            view.setText(spannableStringBuilder);
        }
    }


    /**
     * A clickable span holding one URL. A tap passes the URL to WebUtil.openWebView rather than to
     * the view intent that URLSpan would fire.
     */
    public class CustomUrlSpan extends ClickableSpan {
        private String url;
        private Context context;

        public CustomUrlSpan(Context cont, String url) {
            this.context = cont;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            WebUtil.openWebView(url);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof MyHolder){
            if (msgData != null && msgData.size() > 0) {
                final JFMessageVo vo = msgData.get(i);
                MyHolder holder = (MyHolder)viewHolder;
                holder.titleView.setText(vo.title);
                holder.timeView.setText(DateTimeUtils.convertToDate(vo.ts, context.getString(R.string.date_format_2)));
                // Null or empty msgCon becomes "" before changeLine, whose replace call would fail
                // on null.
                String content = TextUtils.isEmpty(vo.msgCon)?"":changeLine(vo.msgCon);
                holder.contentView.setText(Html.fromHtml(content));
                // Must run after setText, since it reads back and rewrites the text that setText
                // just stored.
                interceptHyperLink(holder.contentView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.find_service_msg_item,viewGroup,false));
    }

    /**
     * Colors are looked up per holder rather than cached in the adapter, so each new holder
     * reflects ThemeManager's theme at the moment it is created.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView timeView;
        TextView contentView;

        public MyHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.service_msg_title);
            timeView = (TextView)itemView.findViewById(R.id.service_msg_time);
            contentView = (TextView)itemView.findViewById(R.id.service_msg_content);
            ThemeManager themeManager = ThemeManager.getInstance();
            int mainC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
            int subC = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
            titleView.setTextColor(mainC);
            timeView.setTextColor(subC);
            contentView.setTextColor(subC);
            itemView.findViewById(R.id.line2).setBackgroundColor(themeManager.getThemeColor(context,R.attr.com_divider_color_2,UIUtils.getTheme(themeManager)));
            itemView.findViewById(R.id.root_view).setBackgroundColor(themeManager.getThemeColor(context, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        }
    }

}
