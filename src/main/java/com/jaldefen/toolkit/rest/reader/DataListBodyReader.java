/*
 * Turns a JSON response envelope into a RestResponse carrying a DataList, reading the layout that
 * DataListBodyWriter emits. isReadable accepts only targets whose first generic argument is
 * exactly DataList. readFrom parses the stream into a tree and maps the envelope from it. When
 * classFamily is null, it builds the DataList from response.dataSetList, response.dashColumnList,
 * response.actionLink and response.paging.
 */
package com.jaldefen.toolkit.rest.reader;

import com.jaldefen.pm.entity.DashColumn;
import com.jaldefen.pm.entity.DataLink;
import com.jaldefen.pm.entity.DataList;
import com.jaldefen.pm.entity.Dataset;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.rest.ObjectMapperFactory;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

@Provider
@Consumes("application/json")
public class DataListBodyReader implements MessageBodyReader<RestResponse<DataList>> {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * isReadable
	 *
	 * @see javax.ws.rs.ext.MessageBodyReader#isReadable(Class, Type,
	 *      Annotation[], MediaType)
	 */
	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotation, MediaType mediaType) {
		if (genericType instanceof ParameterizedType) {
			ParameterizedType p = (ParameterizedType) genericType;
			// equals against DataList.class means a subclass of DataList or a wildcard argument
			// does not match.
			if (p.getActualTypeArguments()[0].equals(DataList.class)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public RestResponse<DataList> readFrom(Class<RestResponse<DataList>> type, Type genericType, Annotation[] annotation, MediaType mediaType,
			MultivaluedMap<String, String> valueMap, InputStream in) throws IOException, WebApplicationException {
		RestResponse restResponse;
		DataList dataSetList;
		List<DashColumn> columns;
		DashColumn column;
		DataLink actionLink;
		Iterator<JsonNode> list;
		Iterator<JsonNode> columnsList;
		ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
		JsonNode json = mapper.readTree(in);
		// The tree is re-serialized to a string so the raw envelope can be mapped while the same
		// tree stays available for the nested arrays.
		restResponse = mapper.readValue(json.toString(), RestResponse.class);

		// A non-null classFamily leaves the response exactly as Jackson mapped it in the envelope.
		if (restResponse.getClassFamily() == null) {
			dataSetList = new DataList();
			columns = new ArrayList<DashColumn>();
			// path returns missing nodes rather than null, so an absent response or array just
			// yields an empty iterator.
			list = json.path("response").path("dataSetList").elements();
			columnsList = json.path("response").path("dashColumnList").elements();
			// Columns go into a separate list attached through setColumns, while datasets are
			// added to the DataList itself below.
			while (columnsList.hasNext()) {
				column = mapper.readValue(columnsList.next().toString(), DashColumn.class);
				columns.add(column);
			}
			while (list.hasNext()) {
				Dataset dataset = mapper.readValue(list.next().toString(), Dataset.class);
				dataSetList.add(dataset);
			}
			dataSetList.setColumns(columns);
			// A missing "actionLink" or "paging" node is read as null, like an explicit null.
			actionLink = mapper.readValue(String.valueOf(json.path("response").get("actionLink")), DataLink.class);
			dataSetList.setActionLink(actionLink);
			dataSetList.setPaging(mapper.readValue(String.valueOf(json.path("response").get("paging")), Paging.class));
			restResponse.setResponse(dataSetList);
		}
		return restResponse;
	}

}
