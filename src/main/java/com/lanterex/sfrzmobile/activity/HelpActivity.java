/*
 * Lets a user look up their authentication tasks by name and ID number. Two TextWatchers keep name
 * and idnum current, and the search button validates them. A worker thread then requests a message
 * code for this device's uuid, sends it with the name and number to the auth-info query, and
 * parses any task items into list. Results and errors are posted back to the UI thread; after
 * every query that got past the message-code step, MSG_QUERY_DONE makes the handler show list
 * through ListAdapter. Once setButtonStatus(true) runs, the same button no longer searches but
 * returns to WelcomeActivity.
 */
package com.lanterex.sfrzmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanterex.sfrzmobile.MyApplication;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.SearchResultBean;
import com.lanterex.sfrzmobile.databinding.ActivityHelpBinding;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpActivity extends Activity {
    private ActivityHelpBinding binding;

    /**
     * The what value the worker thread sends once a query finishes; the handler reacts to no other
     * value.
     */
    private static final int MSG_QUERY_DONE = 123;
    /**
     * Task rows for the current query, replaced by the worker thread at the start of each parse
     * and read by the handler to build the adapter.
     */
    private ArrayList<SearchResultBean> list;
    private boolean alreadyOK = false;
    private String totaltimes = "";
    private String idenid0 = "";
    private String money = "";
    private String isPay = "";
    /**
     * Trimmed field contents kept by the TextWatchers; both stay null until the user first edits
     * the field, which is why the click handler checks for null as well as empty.
     */
    private String name,idnum; //姓名，身份证号
    /**
     * Device id from RandomUUID, sent with both requests and also used to build the second
     * argument of the message-code request.
     */
    private String uuid;//设备id
    private String taskItems;
    private String tabletime;

    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread and may touch views.
     */
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs after every query that passed the message-code step, whatever the result code,
            // so the list is shown even with zero rows and the button becomes the return-home
            // button.
            if (msg.what == MSG_QUERY_DONE) {
                binding.lvTask.setVisibility(View.VISIBLE);
                ListAdapter listAdapter = new HelpActivity.ListAdapter(list);
                binding.lvTask.setAdapter(listAdapter);
                setButtonStatus(true);//按钮变为可用
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.serachId.tvTitle.setText("认证查询"); //标题栏
        binding.serachId.tvTitle.setTextSize(20);
        binding.serachId.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.serachId.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Computed once per activity creation and reused for every query made from this screen.
        uuid = RandomUUID.UUID(this);
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a name made only of spaces counts as empty in the click handler.
                name = binding.etName.getText().toString().trim();
            }
        });

        binding.etIdnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                idnum = binding.etIdnum.getText().toString().trim();
            }

        });


        // Checks run in order: name, then empty ID number, then ID format; the first failure shows
        // a toast and no request is sent.
        binding.btnS2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (name == null || name.equals("")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(MyApplication.getContextObject(), "请输入姓名", Toast.LENGTH_SHORT);
                            // setButtonStatus(false) changes nothing, so the button keeps its
                            // current text, listener and enabled state.
                            setButtonStatus(false);
                        }
                    });
                } else if (idnum == null || idnum.equals("")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(MyApplication.getContextObject(), "身份证号不能为空", Toast.LENGTH_SHORT);
                            setButtonStatus(false);
                        }
                    });
                } else if (!Utils.personIdValidation(idnum)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(MyApplication.getContextObject(), "身份证号码格式有误", Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    // Disabled and grayed before the thread starts so the query cannot be sent
                    // twice; only setButtonStatus(true) makes the button usable again.
                    binding.btnS2.setEnabled(false);//按钮不可点击
                    binding.btnS2.setBackground(getResources().getDrawable(R.drawable.shape_corner_gray));
                    binding.btnS2.setText("正在查询");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The same timestamp is passed on its own and appended to uuid, so
                            // both arguments come from a single clock read.
                            String timeStamp = Utils.getStampTime();
                            //请求验证码
                            String msgcodeReply = SfrzHttp.postMsgCode(uuid, uuid + timeStamp, timeStamp);
                            // SfrzHttp reports a failed request by returning the string
                            // "exception" rather than by throwing; this path shows an error and
                            // re-enables the button but sends no MSG_QUERY_DONE.
                            if (msgcodeReply.equals("exception")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showToast(MyApplication.getContextObject(), "网络或服务器错误", Toast.LENGTH_SHORT);
                                        binding.notIncludeSearch.setVisibility(View.VISIBLE);
                                        binding.notIncludeSearch.setText("网络或服务器错误");
                                        setButtonStatus(true);
                                    }
                                });
                            } else {
                                // A fresh list for each query, so rows from an earlier search
                                // never carry over.
                                list = new ArrayList<SearchResultBean>();
                                try {
                                    JSONObject msgJson = new JSONObject(msgcodeReply);
                                    String msgcode = msgJson.getString("msgcode");
                                    // The msgcode from the first reply, behind a fixed prefix,
                                    // becomes the first argument of the info query along with
                                    // uuid, ID number and name.
                                    String results = SfrzHttp.postGetAuthInfo("123456" + msgcode, uuid, idnum, name);
                                    if (results.equals("exception")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Utils.showToast(MyApplication.getContextObject(), "查询服务暂不可用，请稍后重试或联系工作人员", Toast.LENGTH_SHORT);
                                                binding.notIncludeSearch.setVisibility(View.VISIBLE);
                                                binding.notIncludeSearch.setText("查询服务暂不可用，请稍后重试或联系工作人员");
                                                setButtonStatus(true);
                                            }
                                        });
                                    } else {
                                        JSONObject infoJson = new JSONObject(results);
                                        String resultcode = infoJson.getString("resultcode");
                                        // Result code "0" carries data, "1" to "4" are known
                                        // server errors, and any other value is treated as
                                        // unexpected.
                                        switch (resultcode) {
                                            case "1":
                                            case "2":
                                            case "3":
                                            case "4":
                                                // The inner switch reuses resultcode to pick the
                                                // matching text for both the label and the toast.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setButtonStatus(false);
                                                        binding.notIncludeSearch.setVisibility(View.VISIBLE);
                                                        switch (resultcode) {
                                                            case "1":
                                                                binding.notIncludeSearch.setText("消息认证失败");
                                                                Utils.showToast(MyApplication.getContextObject(), "消息认证失败", Toast.LENGTH_SHORT);
                                                                break;
                                                            case "2":
                                                                binding.notIncludeSearch.setText("缺失部分字段");
                                                                Utils.showToast(MyApplication.getContextObject(), "缺失部分字段", Toast.LENGTH_SHORT);
                                                                break;
                                                            case "3":
                                                                binding.notIncludeSearch.setText("服务端出错");
                                                                Utils.showToast(MyApplication.getContextObject(), "服务端出错", Toast.LENGTH_SHORT);
                                                                break;
                                                            case "4":
                                                                binding.notIncludeSearch.setText("服务平台异常");
                                                                Utils.showToast(MyApplication.getContextObject(), "服务平台异常", Toast.LENGTH_SHORT);
                                                                break;
                                                        }
                                                    }
                                                });
                                                break;
                                            case "0":
                                                // A missing "taskitem", "taskname" or
                                                // "identifyresult" throws JSONException and ends in
                                                // the catch below; identifytime and taskendtime are
                                                // optional and stay unset when absent.
                                                JSONArray taskArray = infoJson.getJSONArray("taskitem");
                                                if (taskArray.length() > 0) {
                                                    // E.g. a taskitem array of two objects yields two
                                                    // beans, so the adapter later reports getCount() of
                                                    // 2 and builds rows 0 and 1.
                                                    for (int i = 0; i < taskArray.length(); i++) {
                                                        JSONObject object = taskArray.getJSONObject(i);
                                                        SearchResultBean bean = new SearchResultBean();
                                                        bean.setTaskname(object.getString("taskname"));
                                                        if (object.has("identifytime"))
                                                            bean.setIdentifytime(object.getString("identifytime"));
                                                        if (object.has("taskendtime"))
                                                            bean.setTaskendtime(object.getString("taskendtime"));
                                                        bean.setIdentifyresult(object.getString("identifyresult"));
                                                        list.add(bean);
                                                    }
                                                } else {
                                                    // An empty array means no task matched this name and
                                                    // number; list stays empty and only the label
                                                    // explains why.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            binding.notIncludeSearch.setVisibility(View.VISIBLE);
                                                            binding.notIncludeSearch.setText("您的姓名和身份证号不匹配\n或不在当期认证名单");
                                                            setButtonStatus(true);
                                                        }
                                                    });
                                                }
                                                break;
                                            default:
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Utils.showToast(MyApplication.getContextObject(), "发生了预料之外的错误", Toast.LENGTH_SHORT);
                                                        binding.notIncludeSearch.setVisibility(View.VISIBLE);
                                                        binding.notIncludeSearch.setText("发生了预料之外的错误，如您方便请联系工作人员进行反馈");
                                                        setButtonStatus(true);
                                                    }
                                                });
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any request or parse failure after the first reply lands
                                    // here; the button is not touched here, and the message sent
                                    // next re-enables it.
                                    e.printStackTrace();
                                    runOnUiThread(() -> {
                                        Utils.showToast(MyApplication.getContextObject(), "网络或服务器错误", Toast.LENGTH_SHORT);
                                        binding.notIncludeSearch.setText("网络或服务器错误");
                                        binding.notIncludeSearch.setVisibility(View.VISIBLE);
                                    });
                                }
                                // Queued on the main looper after any runnables posted above, so
                                // the list appears after the error or status text has been set.
                                Message message = new Message();
                                message.what = MSG_QUERY_DONE;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                }
            }
        });
    }


    /**
     * Only true has an effect: the button is re-enabled, restyled and relabeled, and its click
     * listener is replaced so a press opens WelcomeActivity and finishes this screen instead of
     * searching again.
     */
    private void setButtonStatus(boolean b) {
        if (b) {
            binding.btnS2.setText("返回首页");
            binding.btnS2.setEnabled(true);//按钮可点击
            binding.btnS2.setBackground(getResources().getDrawable(R.drawable.shape_corner));
            binding.btnS2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HelpActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Adapter over one query's result list; it keeps its own reference to the list it was given,
     * so it keeps showing that list even if the activity's field is later replaced.
     */
    class ListAdapter extends BaseAdapter {
        HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
        private ArrayList<SearchResultBean> list;
        private String totaltimes;

        public ListAdapter(ArrayList<SearchResultBean> list) {
            this.list = list;
            for (int i = 0; i < list.size(); i++) {
                state.put(i, true);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }//返回条目数

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }//得到某一个条目

        @Override
        public long getItemId(int i) {
            // The row position doubles as the row id.
            return i;
        }//得到自定义好的索引

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Holder pattern: a new row is inflated and its child views are cached in its tag,
            // while a recycled row reuses that holder; AutoUtils.autoSize runs only on freshly
            // inflated rows.
            HelpActivity.ViewHolder holder;
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.list_adapter_task_detail, null);
                holder = new HelpActivity.ViewHolder();

                holder.list_item_ll = view.findViewById(R.id.list_item_ll);
                holder.cb = view.findViewById(R.id.task_cb);
                holder.name = view.findViewById(R.id.task_name_tv);
                holder.price = view.findViewById(R.id.task_price_tv);
                holder.ispay = view.findViewById(R.id.task_ispay_tv);
                holder.failtimes = view.findViewById(R.id.task_failtimes_tv);
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                holder = (HelpActivity.ViewHolder) view.getTag();
            }
            SearchResultBean bean = list.get(i);

            holder.name.setText(bean.getTaskname());

            // An identifyresult of "1" shows when authentication happened, while "0" and "2" show
            // the deadline instead and differ only in the status text.
            if (bean.getIdentifyresult().equals("1")) {//认证成功
                holder.price.setText("认证时间：" + bean.getIdentifytime());
                holder.ispay.setText("认证成功");
            } else if (bean.getIdentifyresult().equals("0")) {//未认证
                holder.price.setText("认证截止日期：" + bean.getTaskendtime());
                holder.ispay.setText("未认证");
            } else if (bean.getIdentifyresult().equals("2")) {//认证失败
                holder.price.setText("认证截止日期：" + bean.getTaskendtime());
                holder.ispay.setText("认证失败");
            }
            holder.cb.setTag(i);//将位置保存在tag中
            // Reapplied on every bind so a recycled row is reset to non-interactive black text.
            initView(holder);
            return view;
        }
    }

    /**
     * Makes rows display-only: the checkbox ignores taps and the row loses any click listener.
     */
    private void initView(HelpActivity.ViewHolder holder) {
        holder.cb.setClickable(false);
        holder.list_item_ll.setOnClickListener(null);
        holder.name.setTextColor(ContextCompat.getColor(this, R.color.black));
        holder.price.setTextColor(ContextCompat.getColor(this, R.color.black));
        holder.ispay.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById calls when rows are
     * recycled.
     */
    static class ViewHolder {
        LinearLayout list_item_ll;
        CheckBox cb;
        TextView name;
        TextView price;
        TextView ispay;
        TextView failtimes;
    }

}
