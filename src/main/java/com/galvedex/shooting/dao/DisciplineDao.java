/*
 * Reads Discipline rows, all of them or one by id, through named SQL from a properties resource
 * and the shared cursor of DatabaseHelper, releasing it in finally. Errors are printed and give an
 * empty list or null.
 */
package com.galvedex.shooting.dao;

import android.content.Context;
import android.util.Log;

import com.galvedex.shooting.model.Discipline;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DisciplineDao extends DatabaseHelper implements DisciplineQueries{

	
	/**
	 * A failed load leaves queries null, so each query method catches the resulting exception and
	 * returns its default.
	 */
	public DisciplineDao(Context context) {
		super(context);
		
		try(InputStream in = this.getClass().getResourceAsStream("/com/galvedex/shootinganalyzer/sql/DisciplineQueries.properties")){
			Properties qry =  new Properties();
			qry.load(in);
			this.setQueries(qry);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Needs the cursor on a row; _id and name are looked up by column name, so the query must
	 * select both.
	 */
	private Discipline readDiscipline(){
		Log.d("DisciplineDao", "populateFromCursor");
		Discipline d =  new Discipline();
		
		 d.setId(this.getCursor().getLong(this.getCursor().getColumnIndex("_id")));
		 d.setName(this.getCursor().getString(this.getCursor().getColumnIndex("name")));
        
		return d;
	}

	@Override
	public List<Discipline> getAllDisciplines() {
		List<Discipline> l= new ArrayList<Discipline>();
		try{
			this.runQuery("query.discipline.getAllDiscipline", null);
			// An empty result skips the loop and gives an empty list.
			boolean r = (this.getCursor().getCount() >0);
			if(r && this.getCursor().moveToFirst()){
				do{
					l.add(readDiscipline());
				}while(this.getCursor().moveToNext());
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources();
		}
		return l;
	}

	@Override
	public Discipline findDisciplineById(long id) {
		Discipline discipline= null;
		try{
			this.runQuery("query.discipline.findDisciplineById", new String[]{String.valueOf(id)});
			// Zero rows or any error gives null.
			boolean r=(this.getCursor().getCount() > 0);
			if(r && this.getCursor().moveToFirst()){
			    discipline = this.readDiscipline();

			}else{
			    discipline= null;
			}
				
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources();
		}
		return discipline;
	}

}
