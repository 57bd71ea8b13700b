/*
 * Checks the IM wire format in two ways. The first test finds every public nested class of Method
 * that is neither an enum nor an interface and fills it with distinct values through fill and
 * value. It then writes the object with the matching Method.<Type>_Write, reads it back with
 * Method.<Type>_Read, and compares the two through the field-by-field text that describe builds.
 * The second test builds a reply frame by hand with InStream and checks that ReceiveCallback.Parse
 * passes it to one callback method with its fields in order, and that it rejects an unknown frame
 * id.
 */
package cn.com.quarelor.ldbook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** The wire rules of the IM protocol: codecs of Method, frames read by ReceiveCallback. */
public class ProtocolTest {

	/** Every struct and list of Method, filled with distinct values, reads back equal. */
	@Test
	public void everyTypeReadsBackWhatWasWritten() throws Exception {
		int checked = 0;
		for (Class<?> type : Method.class.getDeclaredClasses()) {
			if (!Modifier.isPublic(type.getModifiers()) || type.isEnum() || type.isInterface()) {
				continue;
			}
			Object written = fill(type, 1);
			InStream s = new InStream();
			// The codec methods are looked up by the naming rule <SimpleName>_Write and
			// <SimpleName>_Read. A type without such a pair throws NoSuchMethodException and fails
			// the test.
			Method.class.getMethod(type.getSimpleName() + "_Write", InStream.class, type).invoke(null, s, written);
			// A sentinel int is written after the object and checked after the read. It shows that
			// the read consumed exactly the bytes that were written.
			s.Write(0x7A7A7A7A);
			OutStream r = new OutStream(s.GetByteStream());
			// The read goes into a fresh instance, so every value compared can only have come from
			// the stream.
			Object read = type.getDeclaredConstructor().newInstance();
			Method.class.getMethod(type.getSimpleName() + "_Read", OutStream.class, type).invoke(null, r, read);
			assertEquals(type.getSimpleName(), describe(written), describe(read));
			assertEquals(type.getSimpleName() + " read too much or too little", 0x7A7A7A7A, r.ReadInt());
			checked++;
		}
		// More than 40 types must be checked, so the loop cannot pass by finding nothing to check.
		assertTrue(checked > 40);
	}

	/** A reply frame reaches the callback with its fields, in the order the reply lists them. */
	@Test
	public void parseHandsTheFieldsToTheCallback() {
		InStream s = new InStream();
		s.Write(-2063669523); // OnGroupMessage3
		s.Write("g1"); // group
		s.Write("u2"); // sender
		Method.MessageType_Write(s, Method.MessageType.MessageType_Image);
		s.Write(1700000000123L);
		s.Write("图片||a.png");
		Method.FontInfo font = new Method.FontInfo();
		font.szFontType = "宋体";
		font.fontSize = 9;
		Method.FontInfo_Write(s, font);
		s.Write("m-7");
		s.Write(true);
		List<Object[]> calls = new ArrayList<>();
		IReceiveCallback cb = (IReceiveCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IReceiveCallback.class }, (p, m, args) -> {
					calls.add(new Object[] { m.getName(), args });
					return null;
				});

		// Parse returns true for a known frame id and calls exactly one callback method, whose
		// arguments keep the order in which the frame wrote them.
		assertTrue(ReceiveCallback.Parse(cb, s.GetByteStream()));
		assertEquals("OnGroupMessage3", calls.get(0)[0]);
		Object[] args = (Object[]) calls.get(0)[1];
		assertEquals("g1", args[0]);
		assertEquals(Method.MessageType.MessageType_Image, args[2]);
		assertEquals(1700000000123L, args[3]);
		assertEquals("图片||a.png", args[4]);
		assertEquals("宋体", ((Method.FontInfo) args[5]).szFontType);
		assertEquals("m-7", args[6]);
		assertEquals(true, args[7]);

		InStream unknown = new InStream();
		unknown.Write(12345);
		// An unknown id makes Parse return false and call nothing, which is why the call count
		// stays at 1.
		assertEquals(false, ReceiveCallback.Parse(cb, unknown.GetByteStream()));
		assertEquals(1, calls.size());
	}

	/**
	 * For Vector subclasses, fill adds two items of the element type. For other classes it sets
	 * each public field, using seed*100 + field index, so with seed 1 the fields get 100, 101, and
	 * so on. List items use seed*10 + i, so nested values stay distinct.
	 */
	private static Object fill(Class<?> type, int seed) throws Exception {
		Object o = type.getDeclaredConstructor().newInstance();
		if (o instanceof Vector) {
			// The element type is taken from the generic superclass. This requires the list class
			// to extend Vector<T> directly with a concrete class as T; anything else fails the
			// cast.
			Class<?> item = (Class<?>) ((java.lang.reflect.ParameterizedType) type.getGenericSuperclass())
					.getActualTypeArguments()[0];
			for (int i = 0; i < 2; i++) {
				((Vector<Object>) o).add(value(item, seed * 10 + i));
			}
			return o;
		}
		int i = 0;
		for (Field f : type.getFields()) {
			f.set(o, value(f.getType(), seed * 100 + i++));
		}
		return o;
	}

	/**
	 * Ints are negated so that the sign has to survive the round trip. Longs set bit 40 as well as
	 * n: for n = 101 this gives 1099511627877, which needs more than 32 bits. Booleans alternate
	 * with the parity of n, and enum constants are chosen by n modulo their count. Any other type
	 * is filled recursively.
	 */
	private static Object value(Class<?> t, int n) throws Exception {
		if (t == String.class) return "值" + n;
		if (t == int.class || t == Integer.class) return -n;
		if (t == long.class) return 1L << 40 | n;
		if (t == boolean.class) return n % 2 == 0;
		if (t.isEnum()) {
			Object[] all = t.getEnumConstants();
			return all[n % all.length];
		}
		return fill(t, n);
	}

	/**
	 * Builds comparable text, so the check does not depend on the struct classes' own equals.
	 * Vectors become a list of item descriptions. Null, java.* values and enums use
	 * String.valueOf, and any other object becomes name=value for each public field, recursively.
	 */
	private static String describe(Object o) throws Exception {
		if (o instanceof Vector) {
			List<String> items = new ArrayList<>();
			for (Object item : (Vector<?>) o) items.add(describe(item));
			return items.toString();
		}
		if (o == null || o.getClass().getName().startsWith("java.") || o.getClass().isEnum()) {
			return String.valueOf(o);
		}
		StringBuilder b = new StringBuilder();
		for (Field f : o.getClass().getFields()) {
			b.append(f.getName()).append('=').append(describe(f.get(o))).append(' ');
		}
		return b.toString();
	}
}
