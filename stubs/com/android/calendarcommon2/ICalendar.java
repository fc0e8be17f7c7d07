// Small stand-in for the class ICalendar of the Android calendar-common library
// (com.android.calendarcommon2), written for this project: only the members the app calls, a
// parser of iCalendar (.ics) text into components, properties and parameters.
package com.android.calendarcommon2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parses iCalendar text (RFC 5545) into a tree: a component (VCALENDAR, VEVENT, ...) holds
 * properties and nested components, and a property holds its value and parameters. Names are
 * upper-cased; values are kept as written, escapes included.
 */
public class ICalendar {

    private ICalendar() {
    }

    /**
     * The text is not well-formed iCalendar.
     */
    public static class FormatException extends Exception {
        public FormatException(String message) {
            super(message);
        }
    }

    public static class Component {
        private final String name;
        private final List<Component> children = new ArrayList<>();
        private final Map<String, List<Property>> properties = new LinkedHashMap<>();

        Component(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The nested components in text order, or null when there are none.
         */
        public List<Component> getComponents() {
            return children.isEmpty() ? null : children;
        }

        /**
         * The properties with this name in text order, or null when there are none.
         */
        public List<Property> getProperties(String name) {
            return properties.get(name.toUpperCase(Locale.ROOT));
        }

        void addProperty(Property property) {
            List<Property> list = properties.get(property.getName());
            if (list == null) {
                list = new ArrayList<>();
                properties.put(property.getName(), list);
            }
            list.add(property);
        }
    }

    public static class Property {
        private final String name;
        private final String value;
        private final Map<String, List<Parameter>> parameters = new LinkedHashMap<>();

        Property(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /**
         * The parameters with this name, one per value, or null when there are none.
         */
        public List<Parameter> getParameters(String name) {
            return parameters.get(name.toUpperCase(Locale.ROOT));
        }

        void addParameter(Parameter parameter) {
            List<Parameter> list = parameters.get(parameter.name);
            if (list == null) {
                list = new ArrayList<>();
                parameters.put(parameter.name, list);
            }
            list.add(parameter);
        }
    }

    public static class Parameter {
        public String name;
        public String value;

        Parameter(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Parses the text of one calendar object.
     *
     * @return the outermost component, normally VCALENDAR
     */
    public static Component parseCalendar(String text) throws FormatException {
        Component root = null;
        Deque<Component> open = new ArrayDeque<>();

        for (String line : unfold(text)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Property property = parseLine(line);
            String name = property.getName();
            if ("BEGIN".equals(name)) {
                Component component = new Component(property.getValue().trim().toUpperCase(Locale.ROOT));
                if (open.isEmpty()) {
                    if (root != null) {
                        throw new FormatException("More than one top-level component");
                    }
                    root = component;
                } else {
                    open.peek().children.add(component);
                }
                open.push(component);
            } else if ("END".equals(name)) {
                String endName = property.getValue().trim().toUpperCase(Locale.ROOT);
                if (open.isEmpty() || !open.peek().getName().equals(endName)) {
                    throw new FormatException("Unexpected END:" + endName);
                }
                open.pop();
            } else {
                if (open.isEmpty()) {
                    throw new FormatException("Property outside a component: " + name);
                }
                open.peek().addProperty(property);
            }
        }

        if (root == null) {
            throw new FormatException("No component found");
        }
        if (!open.isEmpty()) {
            throw new FormatException("Missing END:" + open.peek().getName());
        }
        return root;
    }

    /**
     * Splits the text into logical lines: a line break followed by a space or tab continues the
     * previous line.
     */
    private static List<String> unfold(String text) {
        String normalized = text.replace("\r\n", "\n").replace('\r', '\n');
        List<String> lines = new ArrayList<>();
        StringBuilder current = null;
        for (String line : normalized.split("\n", -1)) {
            if (current != null && !line.isEmpty()
                    && (line.charAt(0) == ' ' || line.charAt(0) == '\t')) {
                current.append(line, 1, line.length());
            } else {
                if (current != null) {
                    lines.add(current.toString());
                }
                current = new StringBuilder(line);
            }
        }
        if (current != null) {
            lines.add(current.toString());
        }
        return lines;
    }

    /**
     * Parses "NAME;PARAM=a,b;PARAM2=\"c:d\":value".
     */
    private static Property parseLine(String line) throws FormatException {
        int length = line.length();
        int i = 0;
        while (i < length && line.charAt(i) != ';' && line.charAt(i) != ':') {
            i++;
        }
        if (i == 0 || i == length) {
            throw new FormatException("Expected NAME:VALUE, got: " + line);
        }
        String name = line.substring(0, i).trim().toUpperCase(Locale.ROOT);

        List<Parameter> parameters = new ArrayList<>();
        while (i < length && line.charAt(i) == ';') {
            int nameStart = ++i;
            while (i < length && line.charAt(i) != '=') {
                i++;
            }
            if (i == length) {
                throw new FormatException("Parameter without value in: " + line);
            }
            String parameterName = line.substring(nameStart, i).trim().toUpperCase(Locale.ROOT);
            i++;
            // One or more values separated by commas; a quoted value may hold ; : and ,
            while (true) {
                String value;
                if (i < length && line.charAt(i) == '"') {
                    int end = line.indexOf('"', i + 1);
                    if (end < 0) {
                        throw new FormatException("Unterminated quoted value in: " + line);
                    }
                    value = line.substring(i + 1, end);
                    i = end + 1;
                } else {
                    int start = i;
                    while (i < length && line.charAt(i) != ',' && line.charAt(i) != ';'
                            && line.charAt(i) != ':') {
                        i++;
                    }
                    value = line.substring(start, i);
                }
                parameters.add(new Parameter(parameterName, value));
                if (i < length && line.charAt(i) == ',') {
                    i++;
                } else {
                    break;
                }
            }
        }
        if (i >= length || line.charAt(i) != ':') {
            throw new FormatException("Expected ':' in: " + line);
        }

        Property property = new Property(name, line.substring(i + 1));
        for (Parameter parameter : parameters) {
            property.addParameter(parameter);
        }
        return property;
    }
}
