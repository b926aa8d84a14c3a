package com.hp.autopassj.common.axa;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes an object as an XML document through the getters of the interface it is seen as. The root
 * element is named after the interface, each non-null property becomes a child element (or an
 * attribute, see {@link TagName}); a value of a simple type (text, number, boolean, enum) is written
 * as text, a list or array as one element holding an element for each item, and any other value as
 * an element written through the getters of the property's declared type.
 */
public class ObjectToXmlMapping {

    private final Object object;

    private final Class<?> objectInterface;

    /**
     * @param object          the object to write
     * @param objectInterface the interface (or class) whose getters give the properties to write
     */
    public ObjectToXmlMapping(Object object, Class<?> objectInterface) {
        this.object = object;
        this.objectInterface = objectInterface;
    }

    /**
     * @return a new document holding the object
     * @throws ParserConfigurationException if no document builder is available
     */
    public Document getDocument() throws ParserConfigurationException {
        // A fresh document on each call, so repeated calls share no nodes.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement(typeName(objectInterface));
        document.appendChild(root);
        writeProperties(document, root, object, objectInterface);
        return document;
    }

    private void writeProperties(Document document, Element element, Object value, Class<?> type) {
        for (Method getter : getters(type)) {
            Object property;
            try {
                // An exception thrown by the getter itself arrives as InvocationTargetException, a
                // ReflectiveOperationException, so it is rethrown here too.
                property = getter.invoke(value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + getter.getName() + " of " + type.getName(), e);
            }
            // A null property writes nothing; the reader then sees a missing node and gives null,
            // 0 or an empty list.
            if (property == null) {
                continue;
            }
            TagName tag = getter.getAnnotation(TagName.class);
            String name = tag != null ? tag.value() : propertyName(getter.getName());
            if (tag != null && tag.isAttribute()) {
                // An attribute holds String.valueOf of the value, whatever its type.
                element.setAttribute(name, String.valueOf(property));
            } else {
                Element child = document.createElement(name);
                element.appendChild(child);
                writeValue(document, child, property, getter.getGenericReturnType(), tag);
            }
        }
    }

    private void writeValue(Document document, Element element, Object value, Type declaredType, TagName tag) {
        // The runtime class decides whether a value is simple, so an Integer behind an Object
        // getter is written as text.
        if (isSimple(value.getClass())) {
            element.setTextContent(String.valueOf(value));
        } else if (value instanceof Collection || value.getClass().isArray()) {
            Type itemType = itemType(declaredType);
            for (Object item : items(value)) {
                if (item == null) {
                    continue;
                }
                // A known declared item type wins, so items are written through the list's
                // declared interface rather than their implementation class; raw lists and
                // List<Object> use each item's own class.
                Class<?> itemClass = itemType instanceof Class && itemType != Object.class ? (Class<?>) itemType : item.getClass();
                // Example: without innerValue, each item of a List<Item> is written as an <Item>
                // element, unless Item carries TagName.
                String itemName = tag != null && !tag.innerValue().isEmpty() ? tag.innerValue() : typeName(itemClass);
                Element child = document.createElement(itemName);
                element.appendChild(child);
                // Nested items get no tag, so innerValue applies only to the direct items of this
                // list.
                writeValue(document, child, item, itemClass, null);
            }
        } else {
            // A parameterized declared type is not a Class, so the runtime class of the value is
            // used instead.
            Class<?> valueType = declaredType instanceof Class ? (Class<?>) declaredType : value.getClass();
            writeProperties(document, element, value, valueType);
        }
    }

    static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Character.class || type.isEnum();
    }

    static String typeName(Class<?> type) {
        TagName tag = type.getAnnotation(TagName.class);
        return tag != null ? tag.value() : type.getSimpleName();
    }

    static String propertyName(String methodName) {
        // Example: getFeatureId gives "FeatureId" and isValid gives "Valid"; the first letter
        // keeps its case.
        if (methodName.startsWith("get") || methodName.startsWith("set")) {
            return methodName.substring(3);
        }
        if (methodName.startsWith("is")) {
            return methodName.substring(2);
        }
        return methodName;
    }

    /**
     * @return the declared item type of a list or array type, or Object when it is not known
     */
    static Type itemType(Type declaredType) {
        if (declaredType instanceof Class && ((Class<?>) declaredType).isArray()) {
            return ((Class<?>) declaredType).getComponentType();
        }
        if (declaredType instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) declaredType).getActualTypeArguments();
            if (arguments.length == 1) {
                return arguments[0];
            }
        }
        // A raw list, or a declared type that is neither an array nor a single-argument generic,
        // gives Object, so callers fall back to each item's runtime class.
        return Object.class;
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<Object>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else {
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
        }
        return items;
    }

    /**
     * @return the public getters of the type (no arguments, a result, named get... or is...), by name
     */
    private static List<Method> getters(Class<?> type) {
        List<Method> getters = new ArrayList<Method>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            // The length checks exclude methods named just "get" or "is".
            boolean getterName = (name.startsWith("get") && name.length() > 3) || (name.startsWith("is") && name.length() > 2);
            if (getterName && method.getParameterCount() == 0 && method.getReturnType() != void.class
                    && method.getDeclaringClass() != Object.class && !Modifier.isStatic(method.getModifiers())) {
                getters.add(method);
            }
        }
        // getMethods returns methods in no defined order, so sorting by name keeps the element
        // order stable between runs.
        getters.sort(Comparator.comparing(Method::getName));
        return getters;
    }
}
