/*
 * Looks up one word in an MDX dictionary file on a background task when the tab is first shown,
 * parses the stored HTML record with HtmlCleaner, and prunes or empties elements according to
 * HtmlRules. The resulting head and root nodes are handed to the host DictHtmlActivity, and
 * elements that DictHtmlUtils selects are marked there. The body is then shown as a single
 * expandable item in a RecyclerView. readArgs must set the model and word, and
 * onContentViewCreated must create the adapter, before onLazyLoad starts the load, since onSuccess
 * writes into that adapter.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.WeLazyFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.binding.AsyncTaskUtils;
import app.binding.DictEntry;
import app.binding.DictHtmlUtils;
import app.binding.DictHtmlViewHolder;
import app.binding.ExpandableItem;
import app.binding.FavoriteAdapter;
import app.binding.HtmlRules;
import app.binding.ItemViewHolder;
import app.binding.MdxDictionary;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.ToastUtils;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DefaultTagProvider;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class DictHtmlFragment extends WeLazyFragment implements View.OnClickListener {

    public DictEntry model;
    public String word;
    public MdxDictionary mdxDict;
    public TagNode headElement;
    public FavoriteAdapter adapter;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_action) {
            onActionClick();
        }
    }

    public final void onActionClick() {
    }

    @Override
    public void readArgs(Bundle bundle) {
        super.readArgs(bundle);
        // Lazy loading makes onLazyLoad, not view creation, start the dictionary lookup.
        setLazyLoadEnabled(true);
        this.model = (DictEntry) getArgument("model_key");
        this.word = (String) getArgument("word");
    }

    @Override
    public void onContentViewCreated(View view, Bundle bundle) {
        super.onContentViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Every row gets a DictHtmlViewHolder, whatever its view type.
        this.adapter = new FavoriteAdapter(DictHtmlFragment::createViewHolder);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.frg_dict_html, viewGroup, false);
    }

    @Override
    public void onLazyInit() {

    }

    @Override
    public void onLazyLoad() {
        loadDictContent();
    }

    public void loadDictContent() {
        // call() does the lookup, parsing and filtering. Any exception, reading the record
        // included, goes to onError as a toast.
        AsyncTaskUtils.execute(new TaskCallback<TagNode>() {
            @Override
            public void onSuccess(TagNode root) {
                if (root != null) {
                    // The head is searched recursively and may sit anywhere in the tree.
                    headElement = root.findElementByName("head", true);
                    ((DictHtmlActivity) getHostActivity()).addHeadElement(headElement);
                    ((DictHtmlActivity) getHostActivity()).addRootElement(root);
                    // Only the body goes on screen: it becomes the one item in the list, with its
                    // nodes appended as children by DictHtmlUtils.
                    TagNode body = root.findElementByName("body", true);
                    ExpandableItem bodyItem = new ExpandableItem(body, R.layout.rv_iv_dict_html_info);
                    DictHtmlUtils.appendNodes(bodyItem, body);
                    List<ExpandableItem> entries = new ArrayList<>();
                    entries.add(bodyItem);
                    adapter.setItems(entries);
                    adapter.removeItem(1);
                }
            }

            @Override
            public TagNode call() throws Exception {
                // The dictionary object is kept in the field, so a later load for this fragment
                // skips opening the file again.
                if (mdxDict == null) {
                    mdxDict = DictApplication.getInstance().getDictionary(model.dictFile);
                }

                try {
                    int index = mdxDict.findWordIndex(word);
                    String definition = mdxDict.getEntryHtml(index);
                    // Drop a trailing NUL character from the stored record
                    if ((definition.charAt(definition.length() - 1)) == 0) {
                        // For example, "abc\0" has length 4 and becomes "abc", the substring from
                        // 0 to 3.
                        definition = StringUtils.substring(definition, 0, definition.length() - 1);
                    }
                    // The options keep comments, doctype, XML declaration, unknown and deprecated
                    // tags and the html envelope, so the tree stays close to the stored record
                    // while entities are turned back into characters.
                    CleanerProperties cleanerProps = new CleanerProperties();
                    cleanerProps.setAdvancedXmlEscape(true);
                    cleanerProps.setRecognizeUnicodeChars(true);
                    cleanerProps.setTranslateSpecialEntities(false);
                    cleanerProps.setOmitComments(false);
                    cleanerProps.setTransSpecialEntitiesToNCR(false);
                    cleanerProps.setOmitUnknownTags(false);
                    cleanerProps.setTransResCharsToNCR(false);
                    cleanerProps.setOmitDoctypeDeclaration(false);
                    cleanerProps.setOmitXmlDeclaration(false);
                    cleanerProps.setOmitHtmlEnvelope(false);
                    cleanerProps.setTreatUnknownTagsAsContent(false);
                    cleanerProps.setDeserializeEntities(true);
                    cleanerProps.setIgnoreQuestAndExclam(false);
                    cleanerProps.setAllowMultiWordAttributes(true);
                    cleanerProps.setOmitDeprecatedTags(false);
                    cleanerProps.setNamespacesAware(true);
                    HtmlCleaner cleaner = new HtmlCleaner(DefaultTagProvider.INSTANCE, cleanerProps);
                    TagNode root = cleaner.clean(definition);

                    root.traverse((parent, node) -> {
                        // Text and comment nodes are skipped; returning true keeps the traversal
                        // going.
                        if (node == null || !(node instanceof TagNode)) {
                            return true;
                        }
                        TagNode element = (TagNode) node;
                        String tag = element.getName();
                        if (HtmlRules.removeRules.containsKey(tag)) {
                            String idRule = HtmlRules.removeRules.get(tag);
                            // An empty rule removes every element with that tag.
                            if (StringUtils.isEmpty(idRule)) {
                                element.removeFromTree();
                            } else {
                                boolean remove = false;
                                // For div, an id listed in removedDivIds removes the element
                                // before the attribute rule is checked.
                                if (StringUtils.equals(tag, "div")) {
                                    String id = element.getAttributeByName("id");
                                    if (!StringUtils.isEmpty(id) && HtmlRules.removedDivIds.contains(id)) {
                                        remove = true;
                                    }
                                }
                                if (!remove) {
                                    String[] rule = StringUtils.split(idRule, "=");
                                    // A rule such as "class=foo" splits into the attribute name
                                    // "class" and the pattern "foo", and HtmlRules.matches
                                    // compares the element's class value with "foo"; a rule that
                                    // does not split into exactly two parts is ignored.
                                    if (rule.length == 2) {
                                        String attrValue = element.getAttributeByName(rule[0]);
                                        if (HtmlRules.matches(attrValue, rule[1])) {
                                            remove = true;
                                        }
                                    }
                                }
                                if (remove) {
                                    element.removeFromTree();
                                }
                            }
                        }

                        // The mark check runs on each element visited, whether or not the step
                        // above removed it.
                        if (DictHtmlUtils.shouldMark(element)) {
                            ((DictHtmlActivity) getHostActivity()).mark(element);
                        }

                        String attrRule = HtmlRules.attributeRules.get(tag);
                        if (!StringUtils.isEmpty(attrRule)) {
                            String[] rule = StringUtils.split(attrRule, "=");
                            if (rule.length == 2) {
                                String attrValue = element.getAttributeByName(rule[0]);
                                if (HtmlRules.matches(attrValue, rule[1])) {
                                    // On a match the element stays in the tree but loses its
                                    // children and the attribute that matched.
                                    element.removeAllChildren();
                                    element.removeAttribute(rule[0]);
                                }
                            }
                        }
                        return true;
                    });
                    return root;
                }catch (IOException ex) {
                    ex.printStackTrace();
                    // The exception is printed and then thrown again, so the task still fails with
                    // it.
                    throw ex;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The error's message is shown to the user as a toast.
                ToastUtils.show(getAppContext(), throwable.getMessage());
            }
        });
    }

    public static ItemViewHolder createViewHolder(View view, int type) {
        return new DictHtmlViewHolder(view);
    }
}
