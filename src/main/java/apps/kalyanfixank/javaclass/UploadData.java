package apps.kalyanfixank.javaclass;

// One entry of a list; the database fills the public fields by the names it stores.
public class UploadData {
    public String id, title, otime, ctime, result, txt, btnname, link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOtime() {
        return otime;
    }

    public String getCtime() {
        return ctime;
    }

    public String getResult() {
        return result;
    }

    public String getTxt() {
        return txt;
    }

    public String getBtnname() {
        return btnname;
    }

    public String getLink() {
        return link;
    }
}
