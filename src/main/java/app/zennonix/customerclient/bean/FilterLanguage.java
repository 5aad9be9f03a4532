/*
 * Language filter option, compared by id only.
 */
package app.zennonix.customerclient.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 服务语言筛选项，按 language_id 判断相等
 */
@Getter
@Setter
public class FilterLanguage implements Serializable {
    private String language_id;
    private String language;

    @Override
    public boolean equals(Object o) {
        // The language text is ignored in this comparison. String.valueOf turns a null id into
        // "null", so two null ids count as equal, and hashCode uses the same text to stay
        // consistent.
        return o instanceof FilterLanguage && String.valueOf(language_id).equals(String.valueOf(((FilterLanguage) o).language_id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(language_id).hashCode();
    }
}
