/*
 * Calls SOAP 1.1 services through ksoap2 and turns the replies into lists: one request returns
 * news categories and the other returns the RSS items of one category. Each request builds a fresh
 * SoapObject, envelope and transport into shared fields. It then calls the endpoint and hands a
 * non-empty body to a parser that walks the nested rss structure. Transport and XML errors are
 * printed and swallowed. Each method returns its list field, so after a failure it returns the
 * list from an earlier successful call, or null if there was none.
 */
package com.brilaria.newsprovider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NewsProviderUntils {

    private ArrayList<CategoryPOJO> categoryList;
    private ArrayList<NewsPOJO> newsList;
    private SoapObject mSoapClient;
    private SoapSerializationEnvelope mSoapEnvelope;
    private HttpTransportSE mServerResponse;

    public ArrayList<CategoryPOJO> sendRequestToNewsCategory(String requestUrl, String requestNamaSpace, String requestMethodeNamae){

        mSoapClient  = new SoapObject(requestNamaSpace,requestMethodeNamae);
        mSoapClient.addProperty("Username","");
        mSoapClient.addProperty("Password","");

        mSoapEnvelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the request in its .NET-compatible style.
        mSoapEnvelope.dotNet = true;
        mSoapEnvelope.setOutputSoapObject(mSoapClient);

        mServerResponse = new HttpTransportSE(requestUrl);
        // debug keeps the raw response text in responseDump, which is read just after the call.
        mServerResponse.debug = true;
        try {
            // The SOAP action is the plain concatenation of namespace and method name, so any
            // separator between them must already end the namespace string.
            mServerResponse.call(requestNamaSpace+requestMethodeNamae, mSoapEnvelope);
            String responseDump = mServerResponse.responseDump;
            final SoapObject object = (SoapObject) mSoapEnvelope.bodyIn;
            // A null or empty body leaves categoryList as it was.
            if (object != null && object.getPropertyCount() > 0) {
                categoryList = parseNewsCategory(object);
            }

        } catch (HttpResponseException httpException){
            httpException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return categoryList;
    }

    public ArrayList<NewsPOJO> sendRequestNewsByCategory(String requestUrl, String requestNamaSpace, String requestMethodeName, String selectedCategory ){

        mSoapClient = new SoapObject(requestNamaSpace,requestMethodeName);
        mSoapClient.addProperty("category",selectedCategory);

        mSoapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        mSoapEnvelope.dotNet = true;
        mSoapEnvelope.setOutputSoapObject((mSoapClient));

        mServerResponse = new HttpTransportSE(requestUrl);
        try {
            mServerResponse.call(requestNamaSpace+requestMethodeName,mSoapEnvelope);
            final SoapObject object = (SoapObject) mSoapEnvelope.bodyIn;
            if(object!=null && object.getPropertyCount() >0){
                newsList = parseNewsList(object);
            }

        } catch (HttpResponseException httpResponseException){
            httpResponseException.printStackTrace();
        } catch (IOException ioException){
            ioException.printStackTrace();
        } catch (XmlPullParserException xmlPullException){
            xmlPullException.printStackTrace();
        }

        return newsList;
    }

    /**
     * Expects RssByCategoryResult, then rss, then channel. Only channel children named item,
     * ignoring case, become NewsPOJOs, so other channel fields are skipped. Any exception, such as
     * a missing node or a failed cast, is caught, and the items gathered so far are returned.
     */
    private ArrayList<NewsPOJO> parseNewsList(SoapObject object){

        ArrayList<NewsPOJO> newsList = new ArrayList<NewsPOJO>();

        try {

            SoapObject soapObject = (SoapObject)((SoapObject)object.getProperty("RssByCategoryResult")).getProperty("rss");
            SoapObject channelObj = (SoapObject)soapObject.getProperty("channel");

            if(channelObj != null) {

                for(int j = 0; j < channelObj.getPropertyCount(); j++ ){

                    PropertyInfo info = new PropertyInfo();
                    // A child's name is only reachable through PropertyInfo, so its info is
                    // fetched by index before the name is compared.
                    channelObj.getPropertyInfo(j,info);

                    if(info.getName().equalsIgnoreCase("item")){
                        SoapObject itemObj = (SoapObject)channelObj.getProperty(j);
                        NewsPOJO pojo = new NewsPOJO();
                        pojo.setTitle(itemObj.getPropertyAsString("title"));
                        pojo.setCategory(itemObj.getPropertyAsString("category"));
                        pojo.setPubDate(itemObj.getPropertyAsString("pubDate"));
                        pojo.setLink(itemObj.getPropertyAsString("link"));
                        pojo.setDescription(itemObj.getPropertyAsString("description"));
                        pojo.setGuid(itemObj.getPropertyAsString("guid"));
                        newsList.add(pojo);
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsList;
    }

    /**
     * Expects UserCategoryResult, then rss, then category, and reads each child of category by
     * index as a string. Exceptions from a missing node or a wrong type are not caught in this
     * method.
     */
    private ArrayList<CategoryPOJO> parseNewsCategory(SoapObject object){
        ArrayList<CategoryPOJO> newsList = new ArrayList<CategoryPOJO>();
        SoapObject soapObjectNews = (SoapObject)((SoapObject)object.getProperty("UserCategoryResult")).getProperty("rss");

        if (soapObjectNews != null && soapObjectNews.getPropertyCount() > 0) {
            SoapObject categoryObj = (SoapObject) soapObjectNews.getProperty("category");
            for (int i = 0; i < categoryObj.getPropertyCount(); i++) {
                CategoryPOJO categoryPOJO = new CategoryPOJO();
                categoryPOJO.setCategory(categoryObj.getPropertyAsString(i));
                // Underscores become spaces in the display form while the raw value is kept:
                // "Stock_Market" gives "Stock Market".
                categoryPOJO.setFormattedCategory(categoryObj.getPropertyAsString(i).replace("_", " "));
                newsList.add(categoryPOJO);
            }
        }

        // Sorts by the display form with String.compareTo, so the order is by character code and
        // case-sensitive: "Zinc" comes before "gold".
        Collections.sort(newsList, new Comparator<CategoryPOJO>(){
            @Override
            public int compare(CategoryPOJO  o1, CategoryPOJO  o2) {
                return o1.getFormattedCategory().compareTo(o2.getFormattedCategory());
            }
        });

        return newsList;
    }
}
