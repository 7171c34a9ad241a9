/*
 * Uses reflection on a subclass instance to report which configuration fields are empty. isValid
 * and getMissingParamsText each trigger one scan on first use and cache the outcome in the two
 * fields. isValid scans only @Exported fields while getMissingParamsText scans all of them, and
 * whichever runs first fills both caches. The scan covers fields declared in @ConfigModel classes,
 * counts an empty String or a null reference as missing, descends into other objects, and sorts
 * missing names into required (@Exported) and optional.
 */
package it.mediaset.lab.sdk.internal;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import annotations.Exported;
import annotations.ConfigModel;

public class ParamsValidator {
    private List<String> missingRequiredParamsList;
    private String missingParamsText;

    public boolean isValid() {
        // After the first scan the cache is kept, so later changes to the fields are not
        // reflected.
        if (missingRequiredParamsList == null) {
            generateMissingParamsInfo(false);
        }
        return missingRequiredParamsList.isEmpty();
    }

    public String getMissingParamsText() {
        if (missingParamsText == null) {
            generateMissingParamsInfo(true);
        }
        return missingParamsText;
    }

    private void generateMissingParamsInfo(boolean allFields) {
        // Both caches are reset together, so after this neither lazy check runs again.
        missingParamsText = "";
        missingRequiredParamsList = new ArrayList<>();
        Pair<List<String>, List<String>> missingParamPair = getNullParams(allFields);
        // null only when reflection failed; both caches then stay empty, so isValid returns true
        // and the text is empty.
        if (missingParamPair != null) {
            if (missingParamPair.first != null && missingParamPair.first.size() > 0) {
                missingRequiredParamsList.addAll(missingParamPair.first);
                // With required names host and port this appends "Required params missing: {host,
                // port}", followed by three spaces that separate it from an optional group.
                missingParamsText += getMissingFieldsText("Required params missing: ", missingRequiredParamsList);
                missingParamsText += "   ";
            }
            if (missingParamPair.second != null && missingParamPair.second.size() > 0) {
                missingParamsText += getMissingFieldsText("Optional params missing: ", missingParamPair.second);
            }
        }
    }

    private Pair<List<String>, List<String>> getNullParams(boolean allFields) {
        Pair<List<String>, List<String>> result = null;
        try {
            // Scanning from getClass means the fields of the concrete subclass and of its
            // superclasses are seen.
            result = getListNullParams(this, this.getClass(), new HashSet<>(), allFields);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return result;
    }

    private Pair<List<String>, List<String>> getListNullParams(
            Object currClass, Class<?> fieldClass, Set<Class<?>> cacheClasses, boolean allFields) throws ReflectiveOperationException {

        Pair<List<String>, List<String>> result = new Pair<>(new ArrayList<>(), new ArrayList<>());
        // A class already on the current path is not visited again, so cycles end, while sibling
        // fields of the same type are each checked.
        if (cacheClasses.contains(fieldClass)) {
            return result;
        }
        cacheClasses.add(fieldClass);

        Pair<List<String>, List<String>> fieldResult;
        List<Field> fields = getFields(currClass);
        Field[] fieldList = fields.toArray(new Field[0]);

        for (Field field : fieldList) {
            // When allFields is false a field must also be @Exported, so unexported fields are
            // neither reported nor descended into.
            if ((allFields || field.isAnnotationPresent(Exported.class)) &&
                    field.getDeclaringClass().isAnnotationPresent(ConfigModel.class)) {

                // Lets private fields be read; access is switched off again right after.
                field.setAccessible(true);
                Object object = field.get(currClass);
                field.setAccessible(false);

                // A String counts as missing when empty; a null of any type, String included, goes
                // to the else branch.
                if (object instanceof String) {
                    if (TextUtils.isEmpty((String) object)) {
                        addField(field, result);
                    }
                } else {
                    if (object != null) {
                        // The nested names are grouped under the field's type name, e.g. a missing
                        // required url inside a Server field adds Server{url} to this level's
                        // required list.
                        fieldResult = getListNullParams(object, field.getType(), cacheClasses, allFields);
                        addNestedFields(field, result.first, fieldResult.first);
                        addNestedFields(field, result.second, fieldResult.second);
                    } else {
                        addField(field, result);
                    }
                }
            }
        }
        cacheClasses.remove(fieldClass);
        return result;
    }

    /**
     * Collects the declared fields of the runtime class and then of each superclass, stopping
     * before Object.
     */
    private <T> List<Field> getFields(T instance) {
        List<Field> currentClassFields = new ArrayList<>();
        Class<?> coreClass = instance.getClass();

        while (coreClass != Object.class) {
            currentClassFields.addAll(Arrays.asList(coreClass.getDeclaredFields()));
            coreClass = coreClass.getSuperclass();
        }

        return currentClassFields;
    }

    private void addNestedFields(Field field, List<String> fullFieldNames, List<String> fieldNames) {
        if (fieldNames.size() > 0) {
            String fieldGroup = getMissingFieldsText(field.getType().getSimpleName(), fieldNames);
            fullFieldNames.add(fieldGroup);
        }
    }

    private void addField(Field field, Pair<List<String>, List<String>> fieldsLists) {
        if (field.isAnnotationPresent(Exported.class)) {
            fieldsLists.first.add(field.getName());
        } else {
            fieldsLists.second.add(field.getName());
        }
    }

    private String getMissingFieldsText(String prefix, List<String> fullFieldNames) {
        StringBuilder stringBuilder = new StringBuilder(prefix + "{");
        for (String fieldName : fullFieldNames) {
            stringBuilder.append(fieldName);
            if (fullFieldNames.indexOf(fieldName) < fullFieldNames.size() - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
