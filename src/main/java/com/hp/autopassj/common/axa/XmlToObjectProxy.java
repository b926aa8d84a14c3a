package com.hp.autopassj.common.axa;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an XML document as an object of an interface: a dynamic proxy whose getters read the
 * document the way ObjectToXmlMapping writes it. A getter of a simple type (text, number, boolean,
 * enum) reads the text of the child element (or the attribute, see {@link TagName}) of its property;
 * a list or array getter reads the items of its element; a getter of an interface type reads its
 * element as a further proxy. A missing node gives null (0 or false for a primitive, an empty list
 * for a list). A setter replaces the value that its getter returns.
 */
public class XmlToObjectProxy {

    private final Element element;

    private final Class<?> objectInterface;

    /**
     * @param document        the XML document; its root element is the object
     * @param objectInterface the interface the object is read as
     */
    public XmlToObjectProxy(Document document, Class<?> objectInterface) {
        // A null document gives a null element, and getImplementationObject then returns null.
        this(document == null ? null : document.getDocumentElement(), objectInterface);
    }

    private XmlToObjectProxy(Element element, Class<?> objectInterface) {
        this.element = element;
        this.objectInterface = objectInterface;
    }

    /**
     * @return the proxy implementing the interface, or null when there is no document
     */
    public Object getImplementationObject() {
        if (element == null) {
            return null;
        }
        return Proxy.newProxyInstance(objectInterface.getClassLoader(), new Class<?>[] { objectInterface },
                new Handler(element));
    }

    private final class Handler implements InvocationHandler {

        private final Element node;

        /**
         * Values passed to setters, keyed by property name; they shadow the document and are never
         * written back to it.
         */
        private final Map<String, Object> assigned = new HashMap<String, Object>();

        Handler(Element node) {
            this.node = node;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(name)) {
                    // equals and hashCode go by identity, so two proxies over the same element are
                    // not equal.
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                // A proxy routes only equals, hashCode and toString of Object here, so this branch
                // answers toString.
                return objectInterface.getSimpleName() + "[" + node.getNodeName() + "]";
            }
            // Getter and setter share one key: setFoo, getFoo and isFoo all give "Foo".
            String property = ObjectToXmlMapping.propertyName(name);
            // A set... method without exactly one argument falls through and is read like a
            // getter.
            if (name.startsWith("set") && args != null && args.length == 1) {
                assigned.put(property, args[0]);
                return null;
            }
            // containsKey rather than a null check, so a property set to null stays null instead
            // of reading the document.
            if (assigned.containsKey(property)) {
                return assigned.get(property);
            }
            TagName tag = method.getAnnotation(TagName.class);
            String nodeName = tag != null ? tag.value() : property;
            Class<?> type = method.getReturnType();
            if (tag != null && tag.isAttribute()) {
                // getAttribute gives an empty text for a missing attribute; checking hasAttribute
                // first lets a String property read null when it is missing.
                return convert(node.hasAttribute(nodeName) ? node.getAttribute(nodeName) : null, type);
            }
            // Only the first child with this name is read; later siblings of the same name are
            // ignored.
            Element child = child(node, nodeName);
            if (child == null) {
                // A missing list gives an empty ArrayList, but a missing array gives null through
                // convert.
                return List.class.isAssignableFrom(type) ? new ArrayList<Object>() : convert(null, type);
            }
            if (type.isArray() || List.class.isAssignableFrom(type)) {
                return readItems(child, method.getGenericReturnType(), tag);
            }
            if (ObjectToXmlMapping.isSimple(type) || type == Object.class) {
                return convert(child.getTextContent(), type);
            }
            // Any other type is read as a nested proxy; Proxy.newProxyInstance throws
            // IllegalArgumentException when that type is not an interface.
            return new XmlToObjectProxy(child, type).getImplementationObject();
        }

        private Object readItems(Element list, Type declaredType, TagName tag) {
            Type itemType = ObjectToXmlMapping.itemType(declaredType);
            if (itemType instanceof ParameterizedType) {
                // A parameterized item type such as Set<String> is reduced to its raw class.
                itemType = ((ParameterizedType) itemType).getRawType();
            }
            Class<?> itemClass = itemType instanceof Class ? (Class<?>) itemType : Object.class;
            // Without innerValue, every child element counts as an item, whatever its name.
            String itemName = tag != null && !tag.innerValue().isEmpty() ? tag.innerValue() : null;
            List<Object> items = new ArrayList<Object>();
            for (Node item = list.getFirstChild(); item != null; item = item.getNextSibling()) {
                if (item.getNodeType() != Node.ELEMENT_NODE || (itemName != null && !itemName.equals(nodeName(item)))) {
                    continue;
                }
                // Only interface item types become proxies; every other type goes through convert.
                if (ObjectToXmlMapping.isSimple(itemClass) || itemClass == Object.class || !itemClass.isInterface()) {
                    items.add(convert(item.getTextContent(), itemClass));
                } else {
                    items.add(new XmlToObjectProxy((Element) item, itemClass).getImplementationObject());
                }
            }
            if (declaredType instanceof Class && ((Class<?>) declaredType).isArray()) {
                // Array.set unboxes for primitive component types: items "1" and "2" read as an
                // int[] give {1, 2}.
                Object array = Array.newInstance(itemClass, items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, items.get(i));
                }
                return array;
            }
            return items;
        }
    }

    private static Element child(Element parent, String name) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(nodeName(child))) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String nodeName(Node node) {
        // getLocalName is null for nodes from a parser that is not namespace aware, hence the
        // fallback; with namespaces, "ns:Item" matches "Item".
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /**
     * Converts the text of a node to the given type; a missing or blank text gives null, or 0 / false
     * for a primitive type.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object convert(String text, Class<?> type) {
        // Blank means null, empty or whitespace only; String and Object properties still get the
        // text untouched.
        boolean blank = text == null || text.trim().isEmpty();
        if (type == String.class || type == Object.class) {
            return text;
        }
        if (blank) {
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            if (type == char.class) {
                return Character.valueOf('\0');
            }
            if (type.isPrimitive()) {
                // Reuses the numeric path: "0" gives zero of the primitive type, for example 0L or
                // 0.0.
                return convert("0", type);
            }
            return null;
        }
        String value = text.trim();
        if (type == int.class || type == Integer.class) {
            // Text that is not a number throws NumberFormatException out of the getter.
            return Integer.valueOf(value);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        }
        if (type == short.class || type == Short.class) {
            return Short.valueOf(value);
        }
        if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(value);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(value);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Boolean.valueOf gives true only for "true" in any case; any other text gives false.
            return Boolean.valueOf(value);
        }
        if (type == char.class || type == Character.class) {
            // Only the first character is kept: "yes" gives 'y'.
            return Character.valueOf(value.charAt(0));
        }
        if (type.isEnum()) {
            // The text must match a constant name exactly, or IllegalArgumentException is thrown.
            return Enum.valueOf((Class<? extends Enum>) type, value);
        }
        // Any other type gets the raw text, untrimmed.
        return text;
    }
}
