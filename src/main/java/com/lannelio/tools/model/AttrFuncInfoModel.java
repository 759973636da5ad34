package com.lannelio.tools.model;

/**
 * An attribute function to inline, such as
 * {@code void set(LinearLayout view, int value) { view.setOrientation(value); }}.
 */
public class AttrFuncInfoModel {
    private final String attrName;
    private final String viewParamClass;
    private final String viewParamName;
    private final String valueParamClass;
    private final String valueParamName;
    private final String funcBodyContent;

    /**
     * @param funcBodyContent the function body from its "{" to its "}"
     */
    public AttrFuncInfoModel(String attrName, String viewParamClass, String viewParamName,
                             String valueParamClass, String valueParamName, String funcBodyContent) {
        this.attrName = attrName;
        this.viewParamClass = viewParamClass;
        this.viewParamName = viewParamName;
        this.valueParamClass = valueParamClass;
        this.valueParamName = valueParamName;
        this.funcBodyContent = funcBodyContent;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getValueParamName() {
        return valueParamName;
    }

    public String getFuncBodyContent() {
        return funcBodyContent;
    }

    /**
     * Opens the inlined block: the view parameter set to the view field, and the value parameter
     * declared. A value parameter of the runtime ValueInfo class is set to ___valueInfo, which the
     * type resolvers fill; any other is assigned by the value resolvers.
     */
    public String getMethodContentHead(String viewFieldName) {
        String valueParamSimpleClass = valueParamClass.substring(valueParamClass.lastIndexOf('.') + 1);
        return "{\n"
                + viewParamClass + " " + viewParamName + " = (" + viewParamClass + ") " + viewFieldName + ";\n"
                + valueParamClass + " " + valueParamName
                + ("ValueInfo".equals(valueParamSimpleClass) ? " = ___valueInfo" : "") + ";\n";
    }
}
